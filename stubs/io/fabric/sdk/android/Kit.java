// Stand-in for Fabric's kit type, which is not served here: a service that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
