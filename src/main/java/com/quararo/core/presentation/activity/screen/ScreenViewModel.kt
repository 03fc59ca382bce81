/*
 * Adds nothing to HomeViewModel and inherits all of its behavior.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.presentation.activity.home.HomeViewModel

open class ScreenViewModel : HomeViewModel()
