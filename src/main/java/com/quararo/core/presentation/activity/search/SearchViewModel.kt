/*
 * Search screen's view-model type, inheriting all behaviour from HomeViewModel.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.presentation.activity.home.HomeViewModel

open class SearchViewModel : HomeViewModel() {

}
