// Stand-in for the language framework: the primitive parameter types that Ness uses.
package io.intino.magritte.lang.model;

public enum Primitive {
    STRING, INTEGER, LONG, DOUBLE, BOOLEAN, WORD, OBJECT, RESOURCE
}
