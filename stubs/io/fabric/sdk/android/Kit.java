// Stand-in for Fabric's Kit (the common type of the Twitter, TweetUi and Crashlytics kits); Fabric is not
// served by any registry.
package io.fabric.sdk.android;

public abstract class Kit {
}
