// Stand-in for the language framework's host program: it loads a language by the name a model
// declares, checks the model's structure and rules against the language's catalog, and prints
// a definition of the catalog on request. It reads a plain subset of the model text and checks
// no parameter values.
package io.intino.magritte;

import io.intino.magritte.dsl.Tara;
import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.Rule;
import io.intino.magritte.lang.model.rules.NodeRule;
import io.intino.magritte.lang.model.rules.Size;
import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;
import io.intino.magritte.lang.semantics.constraints.RuleFactory.Aspect;
import io.intino.magritte.lang.semantics.constraints.RuleFactory.Component;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Host {

    public static void main(String[] args) {
        System.exit(run(args));
    }

    private static int run(String[] args) {
        if (args.length == 2 && args[0].equals("check")) return check(Path.of(args[1]));
        if (args.length == 3 && args[0].equals("describe")) return describe(args[1], args[2]);
        System.err.println("usage: check FILE | describe LANGUAGE NAME");
        return 2;
    }

    private static int check(Path file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(file);
        } catch (IOException e) {
            System.err.println("cannot read " + file);
            return 1;
        }
        int dslLine = 0;
        while (dslLine < lines.size() && lines.get(dslLine).isBlank()) dslLine++;
        if (dslLine == lines.size() || !lines.get(dslLine).startsWith("dsl ")) {
            System.err.println(file + ": the model does not start with a dsl line");
            return 1;
        }
        Tara language = load(lines.get(dslLine).substring(4).trim());
        if (language == null) return 1;
        List<String> errors = new ArrayList<>();
        Node root = new Node("", null, List.of(), new ArrayList<>(), dslLine + 1);
        List<Node> open = new ArrayList<>(List.of(root));
        for (int i = dslLine + 1; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.isBlank()) continue;
            int depth = 0;
            while (line.charAt(depth) == '\t') depth++;
            String[] words = line.replaceAll("\\([^)]*\\)", " ").trim().split("\\s+");
            int next = words.length > 1 && !words[1].equals("as") ? 2 : 1;
            List<String> aspects = next < words.length && words[next].equals("as") ? List.of(words).subList(next + 1, words.length) : List.of();
            Node node = new Node(words[0], next == 2 ? words[1] : null, aspects, new ArrayList<>(), i + 1);
            if (depth >= open.size()) {
                errors.add("line " + node.line() + ": indented deeper than the line above");
                continue;
            }
            open.subList(depth + 1, open.size()).clear();
            open.get(depth).components().add(node);
            open.add(node);
        }
        check(root, language.catalog().get(""), language.catalog(), errors);
        errors.forEach(System.out::println);
        System.out.println(errors.size() + " errors");
        return errors.isEmpty() ? 0 : 1;
    }

    private static void check(Node node, Tara.Context definition, Map<String, Tara.Context> catalog, List<String> errors) {
        List<Constraint> offered = new ArrayList<>(definition.constraints());
        for (String applied : node.aspects()) {
            Aspect aspect = definition.constraints().stream().filter(c -> c instanceof Aspect a && shortName(a.type()).equals(applied))
                    .map(Aspect.class::cast).findFirst().orElse(null);
            if (aspect == null) errors.add(at(node, node.type() + " offers no aspect " + applied));
            else offered.addAll(aspect.constraints());
        }
        List<Component> components = offered.stream().filter(Component.class::isInstance).map(Component.class::cast).toList();
        for (Node child : node.components())
            if (components.stream().noneMatch(c -> shortName(c.type()).equals(child.type())))
                errors.add(at(child, child.type() + " is not a component of " + (node.type().isEmpty() ? "the model" : node.type())));
        for (Component component : components) {
            List<Node> children = node.components().stream().filter(child -> shortName(component.type()).equals(child.type())).toList();
            for (Rule rule : component.rules()) {
                if (rule instanceof Size size && (children.size() < size.min() || children.size() > size.max()))
                    errors.add(at(node, "holds " + children.size() + " " + shortName(component.type()) + ", expected " + size.min() + " to " + size.max()));
                if (rule instanceof NodeRule nodeRule)
                    children.stream().filter(child -> !nodeRule.accept(child)).forEach(child -> errors.add(at(child, child.type() + ": " + nodeRule.errorMessage())));
            }
            children.forEach(child -> check(child, catalog.get(component.type()), catalog, errors));
        }
    }

    private static int describe(String languageName, String name) {
        Tara language = load(languageName);
        if (language == null) return 1;
        Tara.Context definition = language.catalog().get(name);
        if (definition == null) {
            System.err.println(languageName + " has no definition " + name);
            return 1;
        }
        System.out.println("\"" + name + "\": " + String.join(", ", definition.types()));
        print(definition.constraints(), "  ");
        for (Assumption assumption : definition.assumptions())
            System.out.println("  assume " + assumption.kind() + (assumption.argument().isEmpty() ? "" : " " + assumption.argument()));
        System.out.println("  doc " + definition.doc());
        return 0;
    }

    private static void print(List<Constraint> constraints, String indent) {
        for (Constraint constraint : constraints) {
            if (constraint instanceof Component c)
                System.out.println(indent + "component " + c.type() + " rules=" + c.rules().stream().map(r -> r instanceof Record ? r.toString() : r.getClass().getSimpleName()).toList() + " tags=" + c.tags());
            else if (constraint instanceof Aspect a) {
                System.out.println(indent + "aspect " + a.type());
                print(a.constraints(), indent + "  ");
            } else System.out.println(indent + constraint);
        }
    }

    private static Tara load(String name) {
        try {
            Tara language = (Tara) Class.forName("tara.dsl." + name).getDeclaredConstructor().newInstance();
            System.out.println(language.languageName() + ": meta-language " + language.metaLanguage() + ", locale " + language.locale()
                    + (language.isTerminalLanguage() ? ", terminal language" : ", not a terminal language"));
            return language;
        } catch (ReflectiveOperationException | ClassCastException e) {
            System.err.println("unknown dsl " + name);
            return null;
        }
    }

    private static String at(Node node, String message) {
        return "line " + node.line() + ": " + message;
    }

    private static String shortName(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }
}
