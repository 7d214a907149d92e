package games.traffic.racer.ls;

/**
 * Declared by BHGameRenderer; the game uses no member of it.
 */
public class Inimene {
}
