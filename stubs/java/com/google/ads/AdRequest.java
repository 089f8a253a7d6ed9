// Stand-in for the ads SDK's request (outside code that can't be had): carries nothing.
package com.google.ads;

public class AdRequest {
}
