package com.mivorio.dev699010.app738280;

// Thread safe lazily created singleton using a holder class
public final class SingletonTwo {

    /**
     * Private so no other class can create its own instance.
     */
    private SingletonTwo(){}

    private static final class SingletonTwoHolder
    {
        public static final SingletonTwo INSTANCE = new SingletonTwo();
    }

}
