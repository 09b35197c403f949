/*
 * Observable whose notifyObservers marks it changed first, so every call reaches registered
 * observers.
 */
package com.melrorex;

import java.util.Observable;

public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
