// Stand-in for the language framework: builds the constraints and assumptions that a language
// registers, each holding what it is given for the host to read.
package io.intino.magritte.lang.semantics.constraints;

import io.intino.magritte.lang.model.Primitive;
import io.intino.magritte.lang.model.Rule;
import io.intino.magritte.lang.model.Tag;
import io.intino.magritte.lang.model.rules.Size;
import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;

import java.util.List;

public final class RuleFactory {

    private RuleFactory() {
    }

    public record Component(String type, List<Rule> rules, List<Tag> tags) implements Constraint {
    }

    public record Parameter(String name, String type, String aspect, Size size, int position, String scope, Rule rule, List<Tag> tags) implements Constraint {
    }

    public record Aspect(String type, boolean terminal, boolean required, List<String> requires, List<String> excludes, List<Constraint> constraints) implements Constraint {
        public Aspect has(Constraint[] constraints) {
            return new Aspect(type, terminal, required, requires, excludes, List.of(constraints));
        }
    }

    public static Component component(String type, List<Rule> rules, Tag[] tags) {
        return new Component(type, rules, List.of(tags));
    }

    public static Parameter parameter(String name, Primitive type, String aspect, Size size, int position, String scope, Rule rule, Tag[] tags) {
        return parameter(name, type.name(), aspect, size, position, scope, rule, tags);
    }

    public static Parameter parameter(String name, String type, String aspect, Size size, int position, String scope, Rule rule, Tag[] tags) {
        return new Parameter(name, type, aspect, size, position, scope, rule, List.of(tags));
    }

    public static Aspect aspect(String type, boolean terminal, boolean required, String[] requires, String[] excludes) {
        return new Aspect(type, terminal, required, List.of(requires), List.of(excludes), List.of());
    }

    public static Assumption stashNodeName(String name) {
        return new Assumption("stashNodeName", name);
    }

    public static Assumption isInstance() {
        return new Assumption("isInstance", "");
    }

    public static Assumption isTerminal() {
        return new Assumption("isTerminal", "");
    }

    public static Assumption isComponent() {
        return new Assumption("isComponent", "");
    }
}
