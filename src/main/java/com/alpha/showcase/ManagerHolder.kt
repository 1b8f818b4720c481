package com.alpha.showcase

// The process-wide holder that ProcessHolder reaches through getInstance().
class ManagerHolder private constructor() {
    companion object {
        private val instance = ManagerHolder()

        @JvmStatic
        fun getInstance(): ManagerHolder = instance
    }
}
