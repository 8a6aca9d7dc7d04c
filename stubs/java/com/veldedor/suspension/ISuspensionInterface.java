// A small replacement for the IndexBar library's item contract, written for this app: a row of a
// lettered list names its section (e.g. the first letter of a bank's name). IndexBar and
// SuspensionDecoration read it.
package com.veldedor.suspension;

public interface ISuspensionInterface {
    String getSuspensionTag();
}
