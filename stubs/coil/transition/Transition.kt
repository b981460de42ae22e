// Stand-in for Coil's Transition: the factory of the transition between two images; NONE swaps at once.
package coil.transition

interface Transition {
    /**
     * Has no create method, unlike Coil's Factory.
     */
    interface Factory {
        companion object {
            @JvmField
            val NONE: Factory = object : Factory {}
        }
    }
}
