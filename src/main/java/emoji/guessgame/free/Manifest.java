/*
 * Declares the custom C2D_MESSAGE permission name as a constant that code can reference.
 */
package emoji.guessgame.free;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "guess.emojiquiz.game.permission.C2D_MESSAGE";
  }
}
