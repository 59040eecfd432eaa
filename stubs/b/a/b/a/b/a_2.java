package b.a.b.a.b;

/**
 * Stand-in for the Google Mobile Ads SDK (not served): an object wrapped to cross to a remote
 * delegate.
 */
public interface a_2 {
}
