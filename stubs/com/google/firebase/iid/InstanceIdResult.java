// Stand-in for the Firebase SDK (its served build needs Google Play services and Google's
// servers): only the members this app calls.
package com.google.firebase.iid;

/**
 * What FirebaseInstanceId.getInstanceId() resolves to.
 */
public interface InstanceIdResult {

    String getToken();
}
