package emoji.guessgame.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
