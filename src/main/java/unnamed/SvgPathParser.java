/*
 * Splits an SVG-style path string into PathNode entries, one for each command letter, holding the
 * numbers that follow it. parsePath cuts the string at each letter other than e or E and scans
 * each piece for numbers. resize then trims the number array to its filled length. One malformed
 * number makes the whole parse return null, and an empty string gives an empty array.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SvgPathParser {
    public static float[] resize(float[] fArr, int i) {
        // A negative size goes to Logger3.s and null is returned. Otherwise the copy is truncated
        // or zero-padded: resize([1,2,3], 2) gives [1,2], and resize([1,2], 4) gives [1,2,0,0].
        if (i >= 0) {
            int length = fArr.length;
            if (length >= 0) {
                int min = Math.min(i, length);
                float[] fArr2 = new float[i];
                System.arraycopy(fArr, 0, fArr2, 0, min);
                return fArr2;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        Logger3.s();
        return null;
    }

    public static PathNode[] parsePath(String str) {
        ArrayList pathArray = new ArrayList();
        int start = 0;
        int end;
        // end starts at 1, so the letter at index 0 is never taken as a split point. After each
        // piece, the loop step moves end past the letter that closed it.
        for (end = 1; end < str.length(); end++) {
            // Find the next command letter; 'e'/'E' belong to exponents, not commands.
            while (end < str.length()) {
                char charAt = str.charAt(end);
                // (c-90)*(c-65) <= 0 holds exactly for codes 65 to 90, which are 'A' to 'Z', and
                // the second product does the same for 'a' to 'z'.
                if (((charAt - 90) * (charAt - 65) <= 0 || (charAt - 122) * (charAt - 97) <= 0)
                        && charAt != 'e' && charAt != 'E') {
                    break;
                }
                end++;
            }
            String command = str.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] values;
                // z and Z take no numbers, so anything after them in the piece is ignored.
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // Each number needs at least one character, so the piece length bounds the
                        // count, and scanning starts at 1 to skip the letter.
                        float[] fArr = new float[command.length()];
                        int length = command.length();
                        int count = 0;
                        int pos = 1;
                        while (pos < length) {
                            boolean exponent = false;
                            boolean secondDot = false;
                            boolean separator = false;
                            // A '-' or a second '.' starts the next number without a separator.
                            boolean endsWithSignOrDot = false;
                            int cur;
                            for (cur = pos; cur < command.length(); cur++) {
                                char cCharAt = command.charAt(cur);
                                if (cCharAt == ' ') {
                                    exponent = false;
                                    separator = true;
                                } else if (cCharAt == 'E' || cCharAt == 'e') {
                                    exponent = true;
                                } else {
                                    switch (cCharAt) {
                                        case ',':
                                            exponent = false;
                                            separator = true;
                                            break;
                                        case '-':
                                            // A '-' that opens a token, or that comes right after
                                            // e or E, is a sign; any other '-' ends the token. For
                                            // example, "l-1.5.5e-3,2" gives -1.5, then .5e-3 split
                                            // off at the second dot, then 2.
                                            if (cur != pos && !exponent) {
                                                separator = true;
                                                endsWithSignOrDot = true;
                                            }
                                            exponent = false;
                                            break;
                                        case '.':
                                            if (!secondDot) {
                                                secondDot = true;
                                            } else {
                                                separator = true;
                                                endsWithSignOrDot = true;
                                            }
                                            exponent = false;
                                            break;
                                        default:
                                            exponent = false;
                                            break;
                                    }
                                }
                                if (separator) {
                                    break;
                                }
                            }
                            // Back-to-back separators, as in "1,,2", leave an empty token, which
                            // is skipped.
                            if (pos < cur) {
                                fArr[count] = Float.parseFloat(command.substring(pos, cur));
                                count++;
                            }
                            // A token closed by '-' or '.' restarts at that character, because it
                            // belongs to the next number; a space or comma is stepped over.
                            pos = endsWithSignOrDot ? cur : cur + 1;
                        }
                        values = resize(fArr, count);
                    } catch (NumberFormatException e) {
                        Logger3.r(ChainUtil.f("error in parsing \"", command, "\""), e);
                        return null;
                    }
                } else {
                    values = new float[0];
                }
                pathArray.add(new PathNode(command.charAt(0), values));
            }
            start = end;
        }
        // A trailing bare letter, as in "M1 2Z", is never emitted inside the loop, so it is added
        // here with no numbers. For "M" alone the loop never runs, and M is added here as well.
        if (end - start == 1 && start < str.length()) {
            pathArray.add(new PathNode(str.charAt(start), new float[0]));
        }
        return (PathNode[]) pathArray.toArray(new PathNode[0]);
    }
}
