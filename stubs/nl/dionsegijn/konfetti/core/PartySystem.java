// Stand-in for konfetti's PartySystem (the renderer's running party, not served here).
package nl.dionsegijn.konfetti.core;

public final class PartySystem {
    public final Party party;

    public PartySystem(Party party) {
        this.party = party;
    }
}
