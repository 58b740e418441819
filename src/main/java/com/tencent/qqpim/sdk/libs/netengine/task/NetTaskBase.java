/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

class NetTaskBase {
}
