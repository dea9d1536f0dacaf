// Stand-in for DialogX's IOSStyle (DialogXIOSStyle, not served): the Material style of the served DialogX.
package com.kongzue.dialogx.style;

public class IOSStyle extends MaterialStyle {
}
