package com.mivorio.dev699010.app738280;

// Thread safe lazily created singleton using a holder class
public final class SingletonOne {

    /**
     * Private so no other class can create its own instance.
     */
    private SingletonOne(){}

    private static final class SingletonOneHolder
    {
        public static final SingletonOne INSTANCE = new SingletonOne();
    }

}
