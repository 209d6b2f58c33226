// Stand-in for the Tapjoy ad SDK: a failed content request.
package com.tapjoy;

public class TJError {
}
