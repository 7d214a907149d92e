package shooter.predator.action.sniper.tablets.graphic;

/**
 * Declared by BHGameRenderer; the game uses no member of it.
 */
public class Vector4 {
}
