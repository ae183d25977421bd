package com.nightonke.boommenu;

/**
 * Stand-in for the BoomMenu library's button: the game only declares a field of this type and
 * never uses it.
 */
public class BoomMenuButton {
}
