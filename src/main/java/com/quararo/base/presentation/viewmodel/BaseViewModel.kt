/*
 * Abstract ViewModel base keeping its runtime class's simple name privately.
 */
package com.quararo.base.presentation.viewmodel

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    private val className = this.javaClass.simpleName
}
