/*
 * Declares the start screen's view model, adding nothing to CommonViewModel.
 */
package com.quararo.core.presentation.activity.start

import com.quararo.common.presentation.viewmodel.CommonViewModel

class StartViewModel : CommonViewModel()
