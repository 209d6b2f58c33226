// Stand-in for the Tapjoy ad SDK: a purchase or reward asked for by content.
package com.tapjoy;

public interface TJActionRequest {
}
