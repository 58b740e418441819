/*
 * Empty package-private class with no members.
 */
package com.tencent.qqpim.sdk.libs.netengine;

class NetEngineHolder {

}
