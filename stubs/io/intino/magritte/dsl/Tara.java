// Stand-in for the language framework's base class of a language: it keeps what a language
// registers with def(...).with(context(...)) in a catalog that the host reads.
package io.intino.magritte.dsl;

import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class Tara {
    private final Map<String, Context> catalog = new LinkedHashMap<>();

    public abstract String languageName();

    public abstract Locale locale();

    public abstract boolean isTerminalLanguage();

    public abstract String metaLanguage();

    /** The registered definitions, by qualified name; the root is "". */
    public Map<String, Context> catalog() {
        return catalog;
    }

    protected Definition def(String qualifiedName) {
        return context -> catalog.put(qualifiedName, context);
    }

    protected Context context(String[] types) {
        return new Context(types);
    }

    public interface Definition {
        void with(Context context);
    }

    public static class Context {
        private final List<String> types;
        private List<Constraint> constraints = List.of();
        private List<Assumption> assumptions = List.of();
        private String doc = "";

        Context(String[] types) {
            this.types = List.of(types);
        }

        public Context has(Constraint[] constraints) {
            this.constraints = List.of(constraints);
            return this;
        }

        public Context assume(Assumption[] assumptions) {
            this.assumptions = List.of(assumptions);
            return this;
        }

        public Context doc(String className, String file, int line, String text) {
            this.doc = className + " " + file + ":" + line + (text.isEmpty() ? "" : " " + text);
            return this;
        }

        public List<String> types() {
            return types;
        }

        public List<Constraint> constraints() {
            return constraints;
        }

        public List<Assumption> assumptions() {
            return assumptions;
        }

        public String doc() {
            return doc;
        }
    }
}
