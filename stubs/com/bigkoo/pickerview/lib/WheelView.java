/* Stand-in for the picker library's wheel view. The project only names its divider type; the
 * wheels themselves are framework NumberPickers (see view/Wheel). */
package com.bigkoo.pickerview.lib;

public class WheelView {

    /** FILL, the one type the project asks for, is the only one there is. */
    public enum DividerType {
        FILL
    }
}
