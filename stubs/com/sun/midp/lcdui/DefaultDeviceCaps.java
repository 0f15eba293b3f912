// Stand-in for the phone maker's MIDP internal class of this name, which no registry serves.
// Fireblaster only declares a field of this type and uses none of its members, so it is empty.
package com.sun.midp.lcdui;

public class DefaultDeviceCaps {
}
