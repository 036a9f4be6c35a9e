/*
 * Tests for the Ness language, loaded both by reflection and by direct construction. Most tests
 * walk its catalog of definitions, keyed by qualified name, to check that the catalog is
 * consistent with itself. Those checks cover referenced types, inline aspects against their
 * standalone definitions, parameter positions, and stash names and docs. The last tests pull
 * single node rules out of components by index. They run those rules on hand-built Node records.
 * Every test reads the catalog field.
 */
package tara.dsl;

import io.intino.datahub.graph.rules.AspectRequired;
import io.intino.magritte.dsl.Tara;
import io.intino.magritte.lang.model.Node;
import io.intino.magritte.lang.model.Rule;
import io.intino.magritte.lang.model.rules.NodeRule;
import io.intino.magritte.lang.model.rules.Size;
import io.intino.magritte.lang.semantics.Assumption;
import io.intino.magritte.lang.semantics.Constraint;
import io.intino.magritte.lang.semantics.constraints.RuleFactory.Aspect;
import io.intino.magritte.lang.semantics.constraints.RuleFactory.Component;
import io.intino.magritte.lang.semantics.constraints.RuleFactory.Parameter;
import org.junit.Test;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class NessTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets a newly built
     * catalog.
     */
    private final Map<String, Tara.Context> catalog = new Ness().catalog();

    @Test
    public void loadsByNameWithItsIdentity() throws Exception {
        // Builds the class name from the package prefix and the language name, then calls the
        // no-argument constructor. The test fails if that constructor is missing or the class is
        // not a Tara.
        Tara ness = (Tara) Class.forName("tara.dsl." + "Ness").getDeclaredConstructor().newInstance();
        assertEquals("Ness", ness.languageName());
        assertEquals("Proteo", ness.metaLanguage());
        assertEquals(Locale.ENGLISH, ness.locale());
        assertTrue(ness.isTerminalLanguage());
    }

    @Test
    public void registersTheRootAndFiftyTwoDefinitions() {
        // 53 entries are the root, keyed "", plus 52 named definitions.
        assertEquals(53, catalog.size());
        assertTrue(catalog.containsKey(""));
        List<Rule> tankRules = component("Datalake", "Datalake.Tank").rules();
        // The Tank component's first rule must be a Size of at least one, with no upper bound.
        assertEquals(new Size(1, Integer.MAX_VALUE), tankRules.get(0));
        assertTrue(tankRules.get(1) instanceof AspectRequired);
        assertEquals(List.of("Aspect"), catalog.get("Datalake.Tank.Event").types());
    }

    @Test
    public void everyComponentAndAspectNamesADefinitionOfItsKind() {
        // constraints() also yields each aspect's own constraints, so components declared inside
        // aspects are checked too. The type is the assertion message, so a failure names the
        // offending type.
        catalog.values().forEach(context -> constraints(context.constraints()).forEach(constraint -> {
            // A referenced type with no catalog entry makes get return null, and the test then
            // fails with a NullPointerException instead of this message.
            if (constraint instanceof Component c) assertEquals(c.type(), "Concept", catalog.get(c.type()).types().get(0));
            if (constraint instanceof Aspect a) assertEquals(a.type(), List.of("Aspect"), catalog.get(a.type()).types());
        }));
    }

    @Test
    public void inlineAspectsMatchTheirStandaloneDefinitions() {
        catalog.values().forEach(context -> constraints(context.constraints()).forEach(constraint -> {
            // The two sides are compared as sets, so order and duplicates do not matter.
            if (constraint instanceof Aspect a)
                assertEquals(a.type(), comparable(catalog.get(a.type()).constraints()), comparable(a.constraints()));
        }));
    }

    @Test
    public void parameterPositionsRunInDeclarationOrder() {
        // The first pass checks the parameters inside each inline aspect. The second pass checks
        // each definition's top-level parameters only.
        catalog.forEach((name, context) -> constraints(context.constraints()).forEach(constraint -> {
            if (constraint instanceof Aspect a) assertPositions(name + " " + a.type(), a.constraints());
        }));
        catalog.forEach((name, context) -> assertPositions(name, context.constraints()));
    }

    @Test
    public void nestedNamesUseDollarsInStashNameAndDoc() {
        // The root is skipped because it has no stash name.
        catalog.forEach((name, context) -> {
            if (name.isEmpty()) return;
            // For example, "Datalake.Tank" becomes "Datalake$Tank". Its doc must then start with
            // "io.intino.datahub.graph.Datalake$Tank " with the trailing space, so a longer name
            // such as "Datalake$Tanks" would not match.
            String binaryName = name.replace('.', '$');
            assertTrue(name, context.assumptions().contains(new Assumption("stashNodeName", binaryName)));
            assertTrue(name, context.doc().startsWith("io.intino.datahub.graph." + binaryName + " "));
        });
    }

    @Test
    public void namedNeedsAName() {
        // Takes rule 0 of the root's Terminal component. node(null) gives a null name, which
        // exercises Named's null check.
        NodeRule named = rule("", "Terminal", 0);
        assertTrue(named.accept(node("desk")));
        assertFalse(named.accept(node(null)));
    }

    @Test
    public void requiresAspectAndAspectRequiredNeedAnAspect() {
        // The same inputs go to both rules, because AspectRequired only inherits RequiresAspect.
        for (NodeRule rule : List.of(rule("", "Lookup", 1), rule("Datalake", "Datalake.Tank", 1))) {
            assertTrue(rule.accept(node("t", "Event")));
            assertFalse(rule.accept(node("t")));
        }
    }

    @Test
    public void requiresIdNeedsAnIdComponent() {
        NodeRule requiresId = rule("", "Transaction", 1);
        // The first node passes because one of its components applies Id. The second has only a
        // Real component, so it fails.
        assertTrue(requiresId.accept(node("sale", List.of(node("amount", "Real"), node("id", "Id", "LongInteger")))));
        assertFalse(requiresId.accept(node("sale", List.of(node("amount", "Real")))));
    }

    @Test
    public void onlyNumericAllowsIdBesideNumericAspects() {
        NodeRule onlyNumeric = rule("Transaction", "Transaction.Attribute", 2);
        // "Id" is allowed beside a numeric aspect. "Text" is neither, so that node is rejected.
        assertTrue(onlyNumeric.accept(node("id", "Id", "Integer")));
        assertFalse(onlyNumeric.accept(node("label", "Text")));
    }

    private static void assertPositions(String where, List<Constraint> constraints) {
        // Groups parameter positions by aspect, keeping the order in which the parameters are
        // declared within each group.
        Map<String, List<Integer>> positions = constraints.stream().filter(Parameter.class::isInstance).map(Parameter.class::cast)
                .collect(Collectors.groupingBy(Parameter::aspect, Collectors.mapping(Parameter::position, Collectors.toList())));
        // Each group must read 0, 1, 2, and so on. For example, [0, 1] passes, while [1, 0] or [0,
        // 2] fail.
        positions.forEach((aspect, list) -> assertEquals(where, IntStream.range(0, list.size()).boxed().toList(), list));
    }

    private static Set<Object> comparable(List<Constraint> constraints) {
        // Components become a list of type, rules and tags, with each NodeRule replaced by its
        // class. Two separately built rule objects of the same class then count as equal. Other
        // constraints keep their own equals.
        return constraints.stream().map(c -> c instanceof Component component
                ? List.of(component.type(), component.rules().stream().map(r -> r instanceof NodeRule ? r.getClass() : r).toList(), component.tags())
                : c).collect(Collectors.toSet());
    }

    private static List<Constraint> constraints(List<Constraint> constraints) {
        // Each Aspect is followed by its direct constraints. An aspect nested in an aspect is
        // listed, but its children are not.
        return constraints.stream().flatMap(c -> c instanceof Aspect a ? Stream.concat(Stream.of(c), a.constraints().stream()) : Stream.of(c)).toList();
    }

    private Component component(String definition, String type) {
        // Component types are qualified names such as "Datalake.Tank", so the match must be exact.
        Component component = constraints(catalog.get(definition).constraints()).stream()
                .filter(c -> c instanceof Component candidate && candidate.type().equals(type)).map(Component.class::cast).findFirst().orElse(null);
        // A missing component fails here, with the type as the message, before any rule is
        // indexed.
        assertNotNull(type, component);
        return component;
    }

    private NodeRule rule(String definition, String type, int index) {
        // The cast throws if the rule at this index is not a NodeRule, for example a Size.
        return (NodeRule) component(definition, type).rules().get(index);
    }

    private static Node node(String name, String... aspects) {
        return new Node("Attribute", name, List.of(aspects), List.of(), 1);
    }

    private static Node node(String name, List<Node> components) {
        // A Transaction node with no aspects, holding the given components.
        return new Node("Transaction", name, List.of(), components, 1);
    }
}
