// Stand-in for the language framework: the tags that Ness uses.
package io.intino.magritte.lang.model;

public enum Tag {
    Instance, Terminal, Component
}
