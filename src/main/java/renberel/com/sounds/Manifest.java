/*
 * Exposes one permission name as a compile-time string constant.
 */
package renberel.com.sounds;

public final class Manifest {
  public static final class permission {
    /**
     * The prefix matches the application ID, not this Java package.
     */
    public static final String C2D_MESSAGE="com.pk.soundringtones.permission.C2D_MESSAGE";
  }
}
