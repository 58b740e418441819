/*
 * Empty package-private class with no members or behavior.
 */
package com.tencent.qqpim.push;

class PushPlaceholder {
}
