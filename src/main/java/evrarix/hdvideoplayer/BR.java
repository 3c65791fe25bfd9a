/*
 * Holds the only binding field id, _all, numbered 0.
 */
package evrarix.hdvideoplayer;

public class BR {
  public static final int _all = 0;
}
