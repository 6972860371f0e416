/*
 * Holds one row of evaluation results and renders it as a CSV line.
 */
package edu.evsanix.bio5.onto.modularity;

class ModuleStats {
    double mRedundancy = 0.0;
    int mAtomsPerModule = 0;
    int mAxiomsPerModule = 0;
    long mADTime = 0;
    long mStandardTime = 0;

    ModuleStats(double redundancy, int atomsPerModule, int axiomsPerModule, long adTime, long standardTime) {
        mRedundancy = redundancy;
        mAtomsPerModule = atomsPerModule;
        mAxiomsPerModule = axiomsPerModule;
        mADTime = adTime;
        mStandardTime = standardTime;
    }

    /**
     * Column order: redundancy, atoms per module, axioms per module, AD time, standard time.
     */
    String toCommaSeparatedString() {
        // Fields are joined in Java's default number text, with no quoting and no trailing
        // newline, e.g. 0.25, 3, 12, 40, 95 gives 0.25,3,12,40,95.
        return mRedundancy + "," + mAtomsPerModule + "," + mAxiomsPerModule + "," + mADTime + ","
                + mStandardTime;
    }
}
