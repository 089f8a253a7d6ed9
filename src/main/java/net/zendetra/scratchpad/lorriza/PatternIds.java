/*
 * Pattern ids 201 to 210, indexed in step with BrushAssets.patternDrawables.
 */
package net.zendetra.scratchpad.lorriza;

public class PatternIds {

	static final Integer[] patternIds = {
			201,
			202,
			203,
			204,
			205,
			206,
			207,
			208,
			209,
			210
	};


}
