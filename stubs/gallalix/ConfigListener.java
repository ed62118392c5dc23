// Stand-in for the cloud-config SDK's listener: handed a key's value when it is fetched.
package gallalix;

public interface ConfigListener {
    void onConfigChanged(String keyName, String value);
}
