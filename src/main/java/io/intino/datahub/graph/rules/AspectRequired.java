package io.intino.datahub.graph.rules;

/**
 * The same check as RequiresAspect, under the name that Datalake.Tank uses.
 */
public class AspectRequired extends RequiresAspect {
}
