// Stand-in for the Facebook SDK's GraphRequestAsyncTask: the handle executeAsync returns. The
// stand-in request answers on the main looper, so there is nothing to hold.
package com.facebook;

public final class GraphRequestAsyncTask {

    GraphRequestAsyncTask() {
    }
}
