package com.torlero.magicblock;

/**
 * The type of GameActivity1010's mExplosionField, a field that nothing sets or reads; the
 * explosions it shows are com.explose.Explosion.
 */
public class ExplosionField {
}
