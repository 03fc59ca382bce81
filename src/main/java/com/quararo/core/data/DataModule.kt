package com.quararo.core.data

import unnamed.ModuleFactory

/**
 * The definition block is empty, so this module declares nothing.
 */
val dataModule = ModuleFactory.create {

}
