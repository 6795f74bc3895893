// Stand-in for Firebase Crashlytics' settings (not served here); only its type is used.
package appsettings;

public class AppSettings {
}
