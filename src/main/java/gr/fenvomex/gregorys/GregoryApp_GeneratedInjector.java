package gr.fenvomex.gregorys;

/**
 * Injector interface for {@link GregoryApp}.
 */
public interface GregoryApp_GeneratedInjector {
  /**
   * Injects the given {@link GregoryApp}.
   */
  void injectGregoryApp(GregoryApp hiltUnsafeApp);
}
