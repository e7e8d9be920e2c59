/*
 * Mutable box around one int, so every holder of the same instance sees each change.
 */
package sr.developer.threedphotoframe;

public class IntValue {

    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
