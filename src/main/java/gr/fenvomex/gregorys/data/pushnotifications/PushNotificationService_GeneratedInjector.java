package gr.fenvomex.gregorys.data.pushnotifications;

/**
 * Injection entry point that fills a PushNotificationService's injected members once it exists.
 */
public interface PushNotificationService_GeneratedInjector {
  void injectPushNotificationService(PushNotificationService pushNotificationService);
}
