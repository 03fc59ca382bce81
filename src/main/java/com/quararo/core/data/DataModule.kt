/*
 * Declares an empty Koin module for the data layer's dependency definitions.
 */
package com.quararo.core.data

import org.koin.dsl.module

val dataModule = module {

}
