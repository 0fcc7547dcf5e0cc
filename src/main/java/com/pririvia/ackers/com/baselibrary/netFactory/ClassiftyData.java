/*
 * Generic response envelope holding an integer status code and a payload of type T in the public
 * msg field.
 */
package com.pririvia.ackers.com.baselibrary.netFactory;

import java.io.Serializable;

public class ClassiftyData<T> implements Serializable {
    public int code;
    public T msg;

    @Override
    public String toString() {
        // Prints the payload under the label data, not msg.
        return "ClassiftyData{" +
                "\n\tcode=" + code +
                "\n\tdata=" + msg +
                "\n" + '}';
    }
}
