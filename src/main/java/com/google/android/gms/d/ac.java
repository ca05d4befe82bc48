/*
 * Applies a long, fixed chain of AND, OR, XOR and AND-NOT steps to the integer fields of a single
 * state object, so each call moves that object from one state to the next. The constructor stores
 * the object, and a(byte[], byte[]) then reads and overwrites its fields in place without
 * returning anything. Many fields act first as inputs and are later reused as scratch slots, so
 * each step sees whatever the fields hold at that exact point in the sequence. Results are folded
 * back with XOR into fields that held values before the call, so the outcome depends on the prior
 * state and on how many times the method has already run.
 */
package com.google.android.gms.d;

/**
 * Holds one state object and implements v by rewriting that object's fields in place; apart from
 * that reference the class keeps no values of its own.
 */
final class ac implements v {
  /**
   * Every read and write in a() goes through this reference, so any other holder of the same
   * object sees the new field values once a() returns. The reference is final, but the object it
   * points to changes on every call.
   */
  final u a;

  /**
   * Stores the object as given, with no check. A null argument is accepted here and only fails
   * later, with a NullPointerException on the first field access inside a().
   */
  ac(u state) {
    this.a = state;
  }

  // Runs one fixed sequence of bitwise mixing steps over the fields of the shared state; the arrays are not read.
  @Override
  public void a(byte[] input, byte[] output) {
    this.a.ap = this.a.ap & ~this.a.I;
    this.a.ap ^= this.a.bJ;
    this.a.ap |= this.a.bb;
    this.a.ap ^= this.a.ar;
    // am and T are updated with XOR rather than assigned, so their values from before the call
    // stay mixed in. The same holds for every compound ^= on a field that is not freshly assigned
    // first.
    this.a.am ^= this.a.ap;
    this.a.T ^= this.a.am;
    this.a.bk |= this.a.c;
    this.a.bk ^= this.a.aQ;
    this.a.bk |= this.a.I;
    this.a.bk ^= this.a.bW;
    this.a.aS ^= this.a.bk;
    this.a.aS &= this.a.k;
    this.a.aS ^= this.a.bL;
    this.a.R ^= this.a.aS;
    // E absorbs aA here, and the very next step overwrites aA from the new E. Swapping these two
    // lines would feed E a different aA and change every later value that depends on E.
    this.a.aA ^= this.a.bm;
    this.a.E ^= this.a.aA;
    // aA = E & a holds the bits common to E and a; with E = 0b0011 and a = 0b0110 it is 0b0010.
    // bm, aS, bL and bk below are all built from this shared part.
    this.a.aA = this.a.E & this.a.a;
    this.a.bm = this.a.ak & ~this.a.aA;
    this.a.aS = this.a.ak & this.a.aA;
    this.a.bL = this.a.ak & this.a.aA;
    this.a.bL = this.a.ac & ~this.a.bL;
    this.a.bk = this.a.ac & this.a.aA;
    // Since aA is E & a, the expression a & ~aA equals a & ~E. With the same numbers, a = 0b0110
    // and E = 0b0011, this gives 0b0100, the bits of a outside E.
    this.a.bW = this.a.a & ~this.a.aA;
    // ak & ~bW is taken three times, into aQ, am and ap, because each copy is then changed
    // differently. bW itself is replaced by that same expression only afterwards, so the three
    // reads must come first or they would see the new bW.
    this.a.aQ = this.a.ak & ~this.a.bW;
    this.a.am = this.a.ak & ~this.a.bW;
    this.a.am = this.a.E ^ this.a.am;
    this.a.ap = this.a.ak & ~this.a.bW;
    this.a.ap = this.a.aA ^ this.a.ap;
    this.a.ap |= this.a.ac;
    this.a.bW = this.a.ak & ~this.a.bW;
    // ar is built from E, ce, ch and M and consumed by bJ below. ar is then reassigned from ce and
    // ah, so bJ has to read it first.
    this.a.ar = this.a.E | this.a.ce;
    this.a.ar = this.a.ch ^ this.a.ar;
    this.a.ar ^= this.a.M;
    this.a.bJ = this.a.be & ~this.a.E;
    this.a.bJ &= this.a.M;
    this.a.bJ = this.a.ch ^ this.a.bJ;
    this.a.bJ &= ~this.a.g;
    this.a.bJ = this.a.ar ^ this.a.bJ;
    this.a.ar = this.a.ce & ~this.a.E;
    this.a.ar = this.a.ah ^ this.a.ar;
    this.a.ar &= this.a.M;
    // aT = E | a holds the bits set in either value. aJ, bh and cg are derived from it before aT
    // itself is replaced by bm ^ ac, and that replacement needs the bm produced from the old aT
    // one step earlier.
    this.a.aT = this.a.E | this.a.a;
    this.a.aJ = this.a.ak & ~this.a.aT;
    this.a.aJ = this.a.aT ^ this.a.aJ;
    this.a.aJ = this.a.ac & ~this.a.aJ;
    this.a.bh = this.a.ak & this.a.aT;
    this.a.bh = this.a.E ^ this.a.bh;
    this.a.bk = this.a.bh ^ this.a.bk;
    this.a.bk |= this.a.M;
    this.a.bh = this.a.ac & this.a.bh;
    this.a.cg = this.a.aT | this.a.ac;
    this.a.bm = this.a.aT ^ this.a.bm;
    this.a.aT = this.a.bm ^ this.a.ac;
    // s = E & ~a is the mirror of the a & ~E value above: with E = 0b0011 and a = 0b0110 it is
    // 0b0001. It feeds bW, bA and aS, and after two more updates it also feeds ap.
    this.a.s = this.a.E & ~this.a.a;
    this.a.bW = this.a.s ^ this.a.bW;
    this.a.bW = this.a.bW & ~this.a.ac;
    this.a.bW = this.a.bX ^ this.a.bW;
    this.a.bA = this.a.s ^ this.a.ak;
    this.a.bh = this.a.bA ^ this.a.bh;
    this.a.bA = this.a.s & ~this.a.ac;
    this.a.bA = this.a.bm ^ this.a.bA;
    this.a.bA |= this.a.M;
    this.a.aS = this.a.s ^ this.a.aS;
    this.a.bm = this.a.ak & this.a.s;
    this.a.bm = this.a.aA ^ this.a.bm;
    this.a.bm = this.a.ac & ~this.a.bm;
    this.a.bm = this.a.aS ^ this.a.bm;
    this.a.bm = this.a.bm & ~this.a.M;
    this.a.bm = this.a.aT ^ this.a.bm;
    // s is narrowed to ak & s and then combined with the fresh aT = E ^ a, which holds the bits
    // set in exactly one of E and a. aT must be set before s reads it.
    this.a.s = this.a.ak & this.a.s;
    this.a.aT = this.a.E ^ this.a.a;
    this.a.s = this.a.aT ^ this.a.s;
    this.a.ap = this.a.s ^ this.a.ap;
    this.a.ap &= ~this.a.M;
    this.a.aS = this.a.ak & this.a.aT;
    this.a.aS = this.a.aA ^ this.a.aS;
    this.a.aV = this.a.ak & ~this.a.aT;
    this.a.aV = this.a.aA ^ this.a.aV;
    // ai ^ (ai & ~E) reduces to ai & E: ai = 0b1100 and E = 0b1010 give ai & ~E = 0b0100 and then
    // 0b1000. The result is masked by M, mixed with E, cleared by g and mixed with E again. It
    // then serves as the bits removed from o.
    this.a.aA = this.a.ai & ~this.a.E;
    this.a.aA = this.a.ai ^ this.a.aA;
    this.a.aA &= this.a.M;
    this.a.aA = this.a.E ^ this.a.aA;
    this.a.aA &= ~this.a.g;
    this.a.aA = this.a.E ^ this.a.aA;
    this.a.aA = this.a.o & ~this.a.aA;
    // bR = a & ~E is recomputed here because bW, which held the same bits, has changed in the
    // meantime. bO, ao and aV below all start from bR.
    this.a.bR = this.a.a & ~this.a.E;
    this.a.bO = this.a.ak & this.a.bR;
    this.a.ao = this.a.ac & ~this.a.bO;
    this.a.ao = this.a.am ^ this.a.ao;
    this.a.ao |= this.a.M;
    this.a.ao = this.a.bh ^ this.a.ao;
    this.a.bO = this.a.ac & this.a.bO;
    this.a.bO = this.a.aV ^ this.a.bO;
    this.a.aV = this.a.ak & this.a.bR;
    this.a.aV = this.a.aT ^ this.a.aV;
    this.a.bL = this.a.aV ^ this.a.bL;
    this.a.bL |= this.a.M;
    // ak & bR followed by bR ^ that value leaves bR & ~ak, the bits of bR that ak lacks. For bR =
    // 0b0110 and ak = 0b0011 the steps give 0b0010 and then 0b0100.
    this.a.aV = this.a.ak & this.a.bR;
    this.a.aV = this.a.bR ^ this.a.aV;
    this.a.aV = this.a.ac & this.a.aV;
    this.a.aV = this.a.s ^ this.a.aV;
    // The terms collected so far are masked by U, combined with ao and folded into br. br then
    // adds bits to cf and clears bits from ay, and bA is replaced by br | cb, so the value bA held
    // before that reassignment survives only inside br.
    this.a.bA = this.a.aV ^ this.a.bA;
    this.a.bA = this.a.U & this.a.bA;
    this.a.bA = this.a.ao ^ this.a.bA;
    this.a.br = this.a.bA ^ this.a.br;
    this.a.cf |= this.a.br;
    this.a.ay &= ~this.a.br;
    this.a.bA = this.a.br | this.a.cb;
    // A second chain, from bR, bX, bO, M, U and bm, ends in j. From here on, j, bE, bl and aL are
    // the main inputs.
    this.a.ao = this.a.ac & this.a.bR;
    this.a.ao = this.a.bX ^ this.a.ao;
    this.a.ao &= ~this.a.M;
    this.a.ao = this.a.bO ^ this.a.ao;
    this.a.ao = this.a.U & ~this.a.ao;
    this.a.ao = this.a.bm ^ this.a.ao;
    this.a.j = this.a.ao ^ this.a.j;
    // bm and bO both start as ao & ~bl, with ao = j & bE, because each is later combined with
    // different terms. ao is then reused for j & ~bE.
    this.a.ao = this.a.j & this.a.bE;
    this.a.bm = this.a.ao & ~this.a.bl;
    this.a.bO = this.a.ao & ~this.a.bl;
    this.a.bH = this.a.ao ^ this.a.bH;
    this.a.ao = this.a.j & ~this.a.bE;
    // ao & ~bl followed by ao ^ that value keeps ao & bl. For ao = 0b1010 and bl = 0b0110 the
    // steps give 0b1000 and then 0b0010.
    this.a.bX = this.a.ao & ~this.a.bl;
    this.a.bX = this.a.ao ^ this.a.bX;
    this.a.aV = this.a.ao ^ this.a.bl;
    this.a.s = this.a.aL & ~this.a.aV;
    this.a.aT = this.a.aL & this.a.aV;
    this.a.aT = this.a.bH ^ this.a.aT;
    this.a.ao &= this.a.aL;
    this.a.ao = this.a.bX ^ this.a.ao;
    this.a.bX = this.a.bE ^ this.a.j;
    this.a.bH = this.a.bX & ~this.a.aL;
    this.a.bV = this.a.bX ^ this.a.bV;
    this.a.bh = this.a.aL & this.a.bV;
    this.a.am = this.a.aL & ~this.a.bV;
    this.a.am = this.a.j ^ this.a.am;
    // aw = bE | j, and aw & ~j then leaves bE & ~j: for bE = 0b1010 and j = 0b0110, aw is 0b1110
    // and bu is 0b1000. The same bits are taken again further down into bV, because bu changes in
    // between.
    this.a.aw = this.a.bE | this.a.j;
    this.a.bu = this.a.aw & ~this.a.j;
    this.a.bN = this.a.aL | this.a.bu;
    this.a.bN = this.a.aV ^ this.a.bN;
    this.a.ci = this.a.bu ^ this.a.ci;
    this.a.bu = this.a.ci & this.a.aL;
    this.a.bu = this.a.j ^ this.a.bu;
    this.a.ci &= this.a.aL;
    this.a.bm = this.a.aw ^ this.a.bm;
    this.a.ci = this.a.bm ^ this.a.ci;
    this.a.aI = this.a.aw ^ this.a.aI;
    this.a.aI &= ~this.a.aL;
    this.a.bm = this.a.j & ~this.a.bl;
    this.a.bm = this.a.bE ^ this.a.bm;
    this.a.bm &= ~this.a.aL;
    this.a.bm = this.a.bV ^ this.a.bm;
    // bV is reset to bE & ~j here. Its old value has already been folded into bh, am and bm above,
    // which is why it can be overwritten at this point.
    this.a.bV = this.a.bE & ~this.a.j;
    this.a.bO = this.a.bV ^ this.a.bO;
    this.a.s = this.a.bO ^ this.a.s;
    this.a.bO = this.a.bV & ~this.a.bl;
    this.a.bO = this.a.aw ^ this.a.bO;
    this.a.bh = this.a.bO ^ this.a.bh;
    this.a.bH = this.a.bO ^ this.a.bH;
    this.a.bV &= ~this.a.bl;
    this.a.bV = this.a.j ^ this.a.bV;
    this.a.cc = this.a.bV ^ this.a.cc;
    this.a.bV = this.a.j ^ this.a.bl;
    this.a.bV = this.a.aL | this.a.bV;
    this.a.bV = this.a.bX ^ this.a.bV;
    // aQ, which has held ak & ~bW since early in the method, is now mixed with bR, masked by ac,
    // joined with aS and folded into ap. After this, aQ is free and is rebuilt from bw, E and M.
    this.a.aQ = this.a.bR ^ this.a.aQ;
    this.a.aQ = this.a.ac & this.a.aQ;
    this.a.aQ = this.a.aS ^ this.a.aQ;
    this.a.ap = this.a.aQ ^ this.a.ap;
    this.a.aQ = this.a.bw ^ this.a.E;
    this.a.aQ &= ~this.a.M;
    this.a.aQ = this.a.bw ^ this.a.aQ;
    this.a.aQ = this.a.g | this.a.aQ;
    // bw = ai & ~E feeds both an and the aS chain. aS is then masked by o and mixed with bJ and
    // with H, and it becomes the main input for the next block together with P, af and d.
    this.a.bw = this.a.ai & ~this.a.E;
    this.a.an = this.a.bw ^ this.a.an;
    this.a.an = this.a.g | this.a.an;
    this.a.aS = this.a.bw & this.a.M;
    this.a.aS = this.a.ch ^ this.a.aS;
    this.a.aS = this.a.g | this.a.aS;
    this.a.aS = this.a.bw ^ this.a.aS;
    this.a.aS = this.a.o & this.a.aS;
    this.a.aS = this.a.bJ ^ this.a.aS;
    this.a.aS ^= this.a.H;
    // ci is cleared of the bits of aS and mixed with bH, which still holds its older value at this
    // point. bH is only replaced on the following line.
    this.a.ci = this.a.ci & ~this.a.aS;
    this.a.ci = this.a.bH ^ this.a.ci;
    // bH = aS & ~P is used twice before it changes: bJ takes af & bH, and bH itself becomes bH ^
    // af, which is then folded into n.
    this.a.bH = this.a.aS & ~this.a.P;
    this.a.bJ = this.a.af & this.a.bH;
    this.a.bH = this.a.bH ^ this.a.af;
    this.a.n = this.a.bH ^ this.a.n;
    this.a.cc |= this.a.aS;
    // bH = P | aS, so by = bH & ~aS reduces to P & ~aS. With P = 0b1100 and aS = 0b1010, bH is
    // 0b1110 and by is 0b0100.
    this.a.bH = this.a.P | this.a.aS;
    this.a.bw = this.a.af & ~this.a.bH;
    this.a.bw = this.a.aS ^ this.a.bw;
    this.a.bw = this.a.bw & this.a.d;
    this.a.ch = this.a.af & this.a.bH;
    this.a.bR = this.a.af & ~this.a.bH;
    this.a.bX = this.a.d & ~this.a.bR;
    this.a.bX = this.a.by ^ this.a.bX;
    this.a.by = this.a.bH & ~this.a.aS;
    this.a.bO = this.a.bH ^ this.a.af;
    this.a.aw = this.a.d | this.a.bO;
    this.a.bB = this.a.bH ^ this.a.bB;
    this.a.bw = this.a.bB ^ this.a.bw;
    // bB = aS & P, so bI = aS & ~bB equals aS & ~P. aS = 0b1010 and P = 0b1100 give bB = 0b1000
    // and bI = 0b0010.
    this.a.bB = this.a.aS & this.a.P;
    this.a.aV = this.a.d | this.a.bB;
    this.a.aW = this.a.bB ^ this.a.af;
    this.a.aW ^= this.a.d;
    this.a.bI = this.a.aS & ~this.a.bB;
    this.a.bJ = this.a.bI ^ this.a.bJ;
    this.a.au = this.a.bI ^ this.a.au;
    this.a.au = this.a.d | this.a.au;
    this.a.au = this.a.af ^ this.a.au;
    this.a.bU = this.a.bI ^ this.a.bU;
    this.a.bI = this.a.d & ~this.a.bU;
    // bc = P ^ aS marks the bits where exactly one of P and aS is set. bZ, bU and bc itself are
    // each built from af & bc or af & ~bc before the final bc is stored.
    this.a.bc = this.a.P ^ this.a.aS;
    this.a.ch = this.a.bc ^ this.a.ch;
    this.a.ch = this.a.d | this.a.ch;
    this.a.bZ = this.a.af & this.a.bc;
    this.a.bZ = this.a.bB ^ this.a.bZ;
    this.a.bZ = this.a.bZ & ~this.a.d;
    this.a.bZ = this.a.bU ^ this.a.bZ;
    this.a.bU = this.a.af & this.a.bc;
    this.a.bU = this.a.by ^ this.a.bU;
    this.a.bU = this.a.d & ~this.a.bU;
    this.a.bc = this.a.af & ~this.a.bc;
    this.a.bc = this.a.bH ^ this.a.bc;
    this.a.bc = this.a.d | this.a.bc;
    this.a.bc = this.a.bR ^ this.a.bc;
    // aB takes in aS with XOR and passes it on to ch and bx. The earlier values in aB, ch and bx
    // remain mixed in.
    this.a.aB = this.a.aS ^ this.a.aB;
    this.a.ch = this.a.aB ^ this.a.ch;
    this.a.bx = this.a.aB ^ this.a.bx;
    // Values built earlier from j, bE, bl and aL (bu, s, am, bh and aI) are now each combined with
    // aS, either by OR or by clearing the bits of aS, and then folded with their matching partner.
    this.a.bu = this.a.aS | this.a.bu;
    this.a.bu = this.a.ao ^ this.a.bu;
    this.a.ao = this.a.d & ~this.a.aS;
    this.a.ao = this.a.bJ ^ this.a.ao;
    this.a.s = this.a.s & ~this.a.aS;
    this.a.s = this.a.aT ^ this.a.s;
    this.a.am = this.a.am & ~this.a.aS;
    this.a.am = this.a.bV ^ this.a.am;
    this.a.bV = this.a.af & ~this.a.aS;
    this.a.bV = this.a.aS ^ this.a.bV;
    this.a.bU = this.a.bV ^ this.a.bU;
    this.a.bV = this.a.d | this.a.bV;
    this.a.bh = this.a.bh & ~this.a.aS;
    this.a.bh = this.a.bm ^ this.a.bh;
    this.a.aI = this.a.aS | this.a.aI;
    this.a.aI = this.a.bN ^ this.a.aI;
    // bN = ax & ~E is mixed with the old ah before ah is replaced by bN & M. at then also takes in
    // bN, and be & ~E starts a new bN.
    this.a.bN = this.a.ax & ~this.a.E;
    this.a.bN = this.a.ah ^ this.a.bN;
    this.a.ah = this.a.bN & this.a.M;
    this.a.at = this.a.bN ^ this.a.at;
    this.a.bN = this.a.be & ~this.a.E;
    this.a.bN = this.a.ce ^ this.a.bN;
    this.a.ah = this.a.bN ^ this.a.ah;
    this.a.ah |= this.a.g;
    // ax is narrowed in place to ax & ~E and mixed with be. This must come after the bN step
    // above, which read the old ax.
    this.a.ax = this.a.ax & ~this.a.E;
    this.a.ax = this.a.be ^ this.a.ax;
    this.a.ax &= this.a.M;
    // ce = E ^ ak is folded into cg and aJ, then passes through bL and bk. bk is masked by U,
    // mixed with ap and folded into l.
    this.a.ce = this.a.E ^ this.a.ak;
    this.a.cg = this.a.ce ^ this.a.cg;
    this.a.bL = this.a.cg ^ this.a.bL;
    this.a.aJ = this.a.ce ^ this.a.aJ;
    this.a.bk = this.a.aJ ^ this.a.bk;
    this.a.bk = this.a.U & ~this.a.bk;
    this.a.bk = this.a.ap ^ this.a.bk;
    this.a.l = this.a.bk ^ this.a.l;
    // E | ai mixed with aO gives bk, which updates ar and ax. Both then pass through g, o and aQ
    // into aA and finally into D.
    this.a.bk = this.a.E | this.a.ai;
    this.a.bk = this.a.aO ^ this.a.bk;
    this.a.ar = this.a.bk ^ this.a.ar;
    this.a.ax = this.a.bk ^ this.a.ax;
    this.a.ah = this.a.ax ^ this.a.ah;
    this.a.ax = this.a.E | this.a.ai;
    this.a.ax = this.a.w ^ this.a.ax;
    this.a.ax &= ~this.a.M;
    this.a.ax |= this.a.g;
    this.a.ax = this.a.ar ^ this.a.ax;
    this.a.ax = this.a.o & ~this.a.ax;
    this.a.ar = this.a.E | this.a.be;
    this.a.ar = this.a.M & this.a.ar;
    this.a.ar = this.a.bN ^ this.a.ar;
    this.a.aQ = this.a.ar ^ this.a.aQ;
    this.a.aA = this.a.aQ ^ this.a.aA;
    this.a.D = this.a.aA ^ this.a.D;
    // aA now becomes T ^ D. From here on, D and T drive the aR, bj, bP and bd chains, whose
    // results are folded into I, bT, ak and aa.
    this.a.aA = this.a.T ^ this.a.D;
    this.a.aR = this.a.D | this.a.aR;
    this.a.aR = this.a.av ^ this.a.aR;
    this.a.av = this.a.aR & ~this.a.br;
    this.a.aR = this.a.br & ~this.a.aR;
    this.a.bj = this.a.bj & ~this.a.D;
    this.a.bj = this.a.bg ^ this.a.bj;
    this.a.av = this.a.bj ^ this.a.av;
    this.a.I = this.a.av ^ this.a.I;
    this.a.aR = this.a.bj ^ this.a.aR;
    this.a.bT = this.a.aR ^ this.a.bT;
    this.a.bP = this.a.bP & ~this.a.D;
    this.a.bP = this.a.aH ^ this.a.bP;
    this.a.aH = this.a.bP & ~this.a.br;
    this.a.bP = this.a.br & ~this.a.bP;
    // aR = T & ~D. bj and av both start as aR & ~L because they are later mixed with different
    // terms.
    this.a.aR = this.a.T & ~this.a.D;
    this.a.bj = this.a.aR & ~this.a.L;
    this.a.av = this.a.aR & ~this.a.L;
    // bg = T & D, and aQ = D & ~bg equals D & ~T: for T = 0b1010 and D = 0b0110, bg is 0b0010 and
    // aQ is 0b0100.
    this.a.bg = this.a.T & this.a.D;
    this.a.aQ = this.a.D & ~this.a.bg;
    this.a.ar = this.a.L | this.a.aQ;
    // D | T with the bits of D then cleared leaves T & ~D, the same bits as aR above. bP is set to
    // the mirror value D & ~T a few steps later.
    this.a.bN = this.a.D | this.a.T;
    this.a.bN &= ~this.a.D;
    this.a.bd = this.a.D | this.a.bd;
    this.a.bd = this.a.bq ^ this.a.bd;
    this.a.aH = this.a.bd ^ this.a.aH;
    // ak changes here for the first time in the method, so every earlier step used its prior
    // value.
    this.a.ak = this.a.aH ^ this.a.ak;
    this.a.bP = this.a.bd ^ this.a.bP;
    this.a.aa = this.a.bP ^ this.a.aa;
    this.a.bP = this.a.D & ~this.a.T;
    // E is folded into bs and aq. After masking with M, mixing with bW, masking with U and mixing
    // with bL, aq is folded into aj, which together with p, x, F and h is the main input of the
    // next block.
    this.a.bs = this.a.E ^ this.a.bs;
    this.a.aq = this.a.bs ^ this.a.aq;
    this.a.aq &= ~this.a.M;
    this.a.aq = this.a.bW ^ this.a.aq;
    this.a.aq = this.a.U & this.a.aq;
    this.a.aq = this.a.bL ^ this.a.aq;
    this.a.aj = this.a.aq ^ this.a.aj;
    // p & ~aj appears several times (in bL, bW, cg, bK and bJ) because each copy is extended in
    // its own way. p & aj likewise goes to bs, ce and two separate bd values.
    this.a.aq = this.a.F | this.a.aj;
    this.a.bL = this.a.p & ~this.a.aj;
    this.a.bW = this.a.p & ~this.a.aj;
    this.a.bs = this.a.p & this.a.aj;
    this.a.bs = this.a.F & ~this.a.bs;
    this.a.bD = this.a.aj ^ this.a.bD;
    // bd = aj & ~x, and bq = aj & ~bd equals aj & x. aj = 0b1110 and x = 0b0110 give bd = 0b1000
    // and bq = 0b0110.
    this.a.bd = this.a.aj & ~this.a.x;
    this.a.aH = this.a.p & this.a.bd;
    this.a.bq = this.a.aj & ~this.a.bd;
    this.a.bk = this.a.F & ~this.a.bq;
    this.a.aO = this.a.p & ~this.a.bd;
    this.a.aO = this.a.bd ^ this.a.aO;
    this.a.ap = this.a.aj & this.a.x;
    this.a.aJ = this.a.ap ^ this.a.p;
    this.a.aq = this.a.aJ ^ this.a.aq;
    this.a.aJ = this.a.aJ & this.a.F;
    this.a.ce = this.a.p & this.a.aj;
    this.a.cg = this.a.p & ~this.a.aj;
    this.a.cg = this.a.cg & this.a.F;
    this.a.cg = this.a.bK ^ this.a.cg;
    this.a.cg = this.a.h & ~this.a.cg;
    this.a.bK = this.a.p & ~this.a.aj;
    this.a.bK = this.a.bd ^ this.a.bK;
    this.a.bd = this.a.p & this.a.aj;
    this.a.bd = this.a.ap ^ this.a.bd;
    this.a.bm = this.a.bd & this.a.F;
    this.a.aT = this.a.bd & ~this.a.F;
    this.a.aT = this.a.bd ^ this.a.aT;
    this.a.aT = this.a.h & this.a.aT;
    // aT is ORed with N, so every bit set in N is set in this aT. It is combined with bJ before
    // being folded into G.
    this.a.aT = this.a.N | this.a.aT;
    this.a.bd = this.a.p & this.a.aj;
    this.a.bJ = this.a.p & ~this.a.aj;
    this.a.bJ = this.a.ap ^ this.a.bJ;
    this.a.bJ &= this.a.F;
    this.a.bJ = this.a.bD ^ this.a.bJ;
    this.a.bJ = this.a.h & this.a.bJ;
    // bD = x ^ aj is later replaced by x & ~aj, so ap, bL and aJ must use the XOR form before that
    // reassignment.
    this.a.bD = this.a.x ^ this.a.aj;
    this.a.bd = this.a.bD ^ this.a.bd;
    this.a.bd = this.a.bd & ~this.a.F;
    this.a.bd = this.a.bK ^ this.a.bd;
    this.a.ap = this.a.p & ~this.a.bD;
    this.a.ap &= this.a.F;
    this.a.bL = this.a.bD ^ this.a.bL;
    this.a.bm = this.a.bL ^ this.a.bm;
    this.a.bm = this.a.h & this.a.bm;
    this.a.bm = this.a.aq ^ this.a.bm;
    this.a.aJ = this.a.bD ^ this.a.aJ;
    this.a.bG = this.a.aJ ^ this.a.bG;
    this.a.aJ = this.a.aj & ~this.a.bg;
    this.a.bD = this.a.x & ~this.a.aj;
    this.a.aq = this.a.F & ~this.a.bD;
    this.a.aq = this.a.bK ^ this.a.aq;
    this.a.aq = this.a.h & this.a.aq;
    this.a.bW = this.a.bD ^ this.a.bW;
    this.a.bK = this.a.F & ~this.a.bW;
    this.a.bK = this.a.bq ^ this.a.bK;
    // The masked p, aj and F terms are combined, cleared of N and folded into Y. A similar path
    // ends in bs, which is mixed with C, and another ends in ac and then G.
    this.a.aq = this.a.bK ^ this.a.aq;
    this.a.aq &= ~this.a.N;
    this.a.aq = this.a.bm ^ this.a.aq;
    this.a.Y = this.a.aq ^ this.a.Y;
    this.a.bW = this.a.F & ~this.a.bW;
    this.a.bW = this.a.aO ^ this.a.bW;
    this.a.cg = this.a.bW ^ this.a.cg;
    this.a.bW = this.a.bD | this.a.aj;
    this.a.ce = this.a.bW ^ this.a.ce;
    this.a.bs = this.a.ce ^ this.a.bs;
    this.a.bs = this.a.h & this.a.bs;
    this.a.bs = this.a.bk ^ this.a.bs;
    this.a.bs |= this.a.N;
    this.a.bs = this.a.bG ^ this.a.bs;
    this.a.bs ^= this.a.C;
    this.a.aH = this.a.bW ^ this.a.aH;
    this.a.ap = this.a.aH ^ this.a.ap;
    this.a.bJ = this.a.ap ^ this.a.bJ;
    this.a.bJ &= ~this.a.N;
    this.a.bJ = this.a.cg ^ this.a.bJ;
    // ac is updated here. Every earlier use of ac read its prior value, and the later ac & a and
    // ac & ~a terms read this new one.
    this.a.ac = this.a.bJ ^ this.a.ac;
    this.a.bJ = this.a.p & this.a.bD;
    this.a.bJ = this.a.bD ^ this.a.bJ;
    this.a.bJ = this.a.h & ~this.a.bJ;
    this.a.bJ = this.a.bd ^ this.a.bJ;
    this.a.aT = this.a.bJ ^ this.a.aT;
    this.a.G = this.a.aT ^ this.a.G;
    // be is narrowed to be & ~E, mixed with ai, masked by M and ORed with g, then joined with at
    // and ax and folded into ad. W then loses the bits of ad, and aN keeps the bits of ad that aN
    // lacked.
    this.a.be = this.a.be & ~this.a.E;
    this.a.be = this.a.ai ^ this.a.be;
    this.a.be &= this.a.M;
    this.a.be |= this.a.g;
    this.a.be = this.a.at ^ this.a.be;
    this.a.ax = this.a.be ^ this.a.ax;
    this.a.ad = this.a.ax ^ this.a.ad;
    this.a.W &= ~this.a.ad;
    this.a.aN = this.a.ad & ~this.a.aN;
    // ax becomes M & ~(E | ai), the bits of M outside both E and ai. After passing through an, o
    // and ah it is folded into Z, which together with f, B and br drives the block below.
    this.a.ax = this.a.E | this.a.ai;
    this.a.ax = this.a.M & ~this.a.ax;
    this.a.an = this.a.ax ^ this.a.an;
    this.a.an = this.a.o & this.a.an;
    this.a.an = this.a.ah ^ this.a.an;
    this.a.Z = this.a.an ^ this.a.Z;
    this.a.bM = this.a.Z ^ this.a.bM;
    // an = f | Z is ORed with B twice. ah keeps that value further ORed with br, while an keeps
    // just B | f | Z. The order matters because an is overwritten by the second OR.
    this.a.an = this.a.f | this.a.Z;
    this.a.ah = this.a.B | this.a.an;
    this.a.ah = this.a.br | this.a.ah;
    this.a.an = this.a.B | this.a.an;
    // ax = Z & ~f, and bJ = Z & ~ax equals Z & f. For Z = 0b1100 and f = 0b1010, ax is 0b0100 and
    // bJ is 0b1000.
    this.a.ax = this.a.Z & ~this.a.f;
    this.a.be = this.a.ax & ~this.a.B;
    this.a.at = this.a.ax & ~this.a.br;
    this.a.aT = this.a.ax ^ this.a.B;
    this.a.aT = this.a.aT ^ this.a.br;
    this.a.bJ = this.a.Z & ~this.a.ax;
    this.a.bd = this.a.br | this.a.bJ;
    this.a.bd = this.a.Z ^ this.a.bd;
    this.a.bD = this.a.bJ ^ this.a.B;
    this.a.bD = this.a.bD & ~this.a.br;
    this.a.bD = this.a.cb ^ this.a.bD;
    this.a.an = this.a.bJ ^ this.a.an;
    this.a.an &= ~this.a.br;
    this.a.an = this.a.Z ^ this.a.an;
    this.a.bJ = this.a.ax & ~this.a.B;
    // cb = B | ax goes into ay, and cb is then reset to Z & ~B. ay had its br bits cleared
    // earlier, so it ends as the old ay outside br, mixed with B | ax.
    this.a.cb = this.a.B | this.a.ax;
    this.a.ay = this.a.cb ^ this.a.ay;
    this.a.cb = this.a.Z & ~this.a.B;
    this.a.cg = this.a.Z & this.a.f;
    this.a.ap = this.a.f ^ this.a.Z;
    this.a.aH = this.a.ap & ~this.a.B;
    this.a.aH = this.a.cg ^ this.a.aH;
    this.a.cf = this.a.aH ^ this.a.cf;
    this.a.aH = this.a.ap & ~this.a.B;
    this.a.aH = this.a.ax ^ this.a.aH;
    this.a.cb = this.a.ap ^ this.a.cb;
    this.a.cb |= this.a.br;
    // ax is reused as f & ~Z, and cg = ax | Z equals f | Z. bG is then taken from cg & ~B three
    // times, with each copy mixed with a different term.
    this.a.ax = this.a.f & ~this.a.Z;
    this.a.cg = this.a.B | this.a.ax;
    this.a.cg = this.a.ap ^ this.a.cg;
    this.a.cb = this.a.cg ^ this.a.cb;
    this.a.cg = this.a.B | this.a.ax;
    this.a.cg = this.a.f ^ this.a.cg;
    this.a.bW = this.a.br | this.a.cg;
    this.a.at = this.a.cg ^ this.a.at;
    this.a.cg = this.a.ax | this.a.Z;
    this.a.bG = this.a.cg & ~this.a.B;
    this.a.bA = this.a.bG ^ this.a.bA;
    this.a.ah = this.a.bG ^ this.a.ah;
    this.a.bG = this.a.cg & ~this.a.B;
    this.a.bG = this.a.Z ^ this.a.bG;
    this.a.bW = this.a.bG ^ this.a.bW;
    this.a.bG = this.a.cg & ~this.a.B;
    this.a.bG = this.a.ap ^ this.a.bG;
    this.a.bG = this.a.br | this.a.bG;
    this.a.bJ = this.a.cg ^ this.a.bJ;
    this.a.bG = this.a.bJ ^ this.a.bG;
    this.a.bJ = this.a.ax & ~this.a.B;
    this.a.bJ = this.a.ap ^ this.a.bJ;
    this.a.bJ = this.a.br | this.a.bJ;
    this.a.bJ = this.a.bM ^ this.a.bJ;
    // be mixes the older ax & ~B, taken while ax still held Z & ~f, with the newer ax = f & ~Z and
    // with br.
    this.a.be = this.a.ax ^ this.a.be;
    this.a.be = this.a.be ^ this.a.br;
    // b is replaced by r & ~b and z by b & ~z, so the prior values of b and z act as masks. The
    // chain then runs through H, aC, al and aZ into m.
    this.a.b = this.a.r & ~this.a.b;
    this.a.z = this.a.b & ~this.a.z;
    this.a.z = this.a.H & ~this.a.z;
    this.a.aC = this.a.z ^ this.a.aC;
    this.a.aC |= this.a.al;
    this.a.aC = this.a.aZ ^ this.a.aC;
    this.a.m = this.a.aC ^ this.a.m;
    this.a.aC = this.a.m & ~this.a.aX;
    this.a.aC &= ~this.a.K;
    this.a.aZ = this.a.m & this.a.e;
    this.a.aZ = this.a.u ^ this.a.aZ;
    this.a.z = this.a.e ^ this.a.m;
    this.a.H = this.a.m & ~this.a.bi;
    this.a.H = this.a.bi ^ this.a.H;
    this.a.H |= this.a.K;
    // b = m & e is mixed with the old as before as is reset to m & ~bQ. Reversing these steps
    // would feed b the new as.
    this.a.b = this.a.m & this.a.e;
    this.a.b = this.a.as ^ this.a.b;
    // as = m & ~bQ goes to r. as itself, after an OR with K, is mixed with b and ORed with C. bQ
    // is reused only after these reads.
    this.a.as = this.a.m & ~this.a.bQ;
    this.a.as = this.a.bi ^ this.a.as;
    this.a.r = this.a.as | this.a.K;
    this.a.r = this.a.z ^ this.a.r;
    this.a.as |= this.a.K;
    this.a.as = this.a.b ^ this.a.as;
    this.a.as |= this.a.C;
    this.a.b = this.a.m & ~this.a.u;
    this.a.b = this.a.aU ^ this.a.b;
    this.a.H = this.a.b ^ this.a.H;
    this.a.ba = this.a.m & this.a.ba;
    this.a.ba |= this.a.K;
    this.a.b = this.a.m & ~this.a.e;
    this.a.b = this.a.bQ ^ this.a.b;
    this.a.ba = this.a.b ^ this.a.ba;
    this.a.as = this.a.ba ^ this.a.as;
    this.a.bz = this.a.m & ~this.a.bz;
    this.a.bz = this.a.aX ^ this.a.bz;
    this.a.aC = this.a.bz ^ this.a.aC;
    this.a.bz = this.a.m & ~this.a.bQ;
    this.a.bz &= ~this.a.K;
    this.a.bz = this.a.aZ ^ this.a.bz;
    this.a.bz &= ~this.a.C;
    this.a.bz = this.a.r ^ this.a.bz;
    // bQ = m & bQ keeps the bits of bQ that are also in m, then mixes in bi. az absorbs the
    // result, and after masking by ag and mixing with as, it updates al.
    this.a.bQ = this.a.m & this.a.bQ;
    this.a.bQ = this.a.bi ^ this.a.bQ;
    this.a.az = this.a.bQ ^ this.a.az;
    this.a.az |= this.a.C;
    this.a.az = this.a.H ^ this.a.az;
    this.a.H = this.a.ag & ~this.a.az;
    this.a.H = this.a.as ^ this.a.H;
    this.a.al = this.a.H ^ this.a.al;
    // H = F & ~al opens the block driven by al, F, N and ad. Pairs such as N & ~H and N & H are
    // taken before H is reused for N & ~al.
    this.a.H = this.a.F & ~this.a.al;
    this.a.bi = this.a.N & ~this.a.H;
    this.a.r = this.a.H ^ this.a.N;
    this.a.r &= ~this.a.ad;
    this.a.aZ = this.a.N & this.a.H;
    this.a.aZ &= ~this.a.ad;
    this.a.aZ = this.a.H ^ this.a.aZ;
    this.a.aX = this.a.F & ~this.a.H;
    this.a.ba = this.a.N & ~this.a.aX;
    this.a.ba = this.a.aX ^ this.a.ba;
    this.a.aX = this.a.N & ~this.a.aX;
    this.a.aX = this.a.ad | this.a.aX;
    this.a.b = this.a.N & ~this.a.H;
    // aU = al ^ F. z, bM, ap and bi use it before aU becomes N & ~aU, and later it is replaced
    // again from al & F.
    this.a.aU = this.a.al ^ this.a.F;
    this.a.z = this.a.N & this.a.aU;
    this.a.z = this.a.H ^ this.a.z;
    this.a.bM = this.a.N & this.a.aU;
    this.a.ap = this.a.aU ^ this.a.N;
    this.a.ap &= ~this.a.ad;
    this.a.bi = this.a.aU ^ this.a.bi;
    this.a.aX = this.a.bi ^ this.a.aX;
    this.a.aU = this.a.N & ~this.a.aU;
    this.a.aU = this.a.H ^ this.a.aU;
    this.a.W = this.a.aU ^ this.a.W;
    this.a.W = this.a.V & ~this.a.W;
    this.a.aU = this.a.al & this.a.F;
    this.a.aU = this.a.N & this.a.aU;
    this.a.aU = this.a.F ^ this.a.aU;
    this.a.aU = this.a.ad | this.a.aU;
    this.a.H = this.a.N & ~this.a.al;
    this.a.aU = this.a.H ^ this.a.aU;
    // m and E are each updated again here by XOR with a value derived from al. Later steps that
    // read m or E see these new values.
    this.a.bu = this.a.al & ~this.a.bu;
    this.a.bu = this.a.am ^ this.a.bu;
    this.a.m = this.a.bu ^ this.a.m;
    this.a.ci = this.a.ci & ~this.a.al;
    this.a.ci = this.a.aI ^ this.a.ci;
    this.a.E = this.a.ci ^ this.a.E;
    // ci = al | F updates bo, and bo combined with ad, ba and V produces bu. bo is afterwards ORed
    // with ad for its later use.
    this.a.ci = this.a.al | this.a.F;
    this.a.bo = this.a.ci ^ this.a.bo;
    this.a.bu = this.a.ad & ~this.a.bo;
    this.a.bu = this.a.ba ^ this.a.bu;
    this.a.bu = this.a.V & ~this.a.bu;
    this.a.bo = this.a.ad | this.a.bo;
    this.a.am = this.a.ad & ~this.a.ci;
    this.a.am = this.a.bi ^ this.a.am;
    this.a.am = this.a.V & this.a.am;
    this.a.bi = this.a.N & this.a.al;
    this.a.bh = this.a.al & ~this.a.bh;
    this.a.bh = this.a.aI ^ this.a.bh;
    this.a.A = this.a.bh ^ this.a.A;
    this.a.bh = this.a.Y & this.a.A;
    this.a.aI = this.a.I ^ this.a.A;
    this.a.H = this.a.I & this.a.A;
    this.a.cg = this.a.I & ~this.a.A;
    this.a.bk = this.a.A | this.a.cg;
    this.a.ce = this.a.A & ~this.a.I;
    this.a.aO = this.a.A | this.a.I;
    this.a.aq = this.a.N & ~this.a.al;
    this.a.aq = this.a.al ^ this.a.aq;
    this.a.bm = this.a.aq & ~this.a.ad;
    // cc keeps only the bits it shares with al, is mixed with s and is folded into O.
    this.a.cc = this.a.al & this.a.cc;
    this.a.cc = this.a.s ^ this.a.cc;
    this.a.O = this.a.cc ^ this.a.O;
    // bt is updated from al and passed to aN and ap. ap, after masking with V and mixing with aN,
    // waits until it is combined into bm and then into ai.
    this.a.bt = this.a.al ^ this.a.bt;
    this.a.aN = this.a.bt ^ this.a.aN;
    this.a.ap = this.a.bt ^ this.a.ap;
    this.a.ap = this.a.V & this.a.ap;
    this.a.ap = this.a.aN ^ this.a.ap;
    this.a.aN = this.a.al & ~this.a.F;
    this.a.bM = this.a.aN ^ this.a.bM;
    this.a.r = this.a.bM ^ this.a.r;
    this.a.W = this.a.r ^ this.a.W;
    this.a.bv = this.a.aN ^ this.a.bv;
    this.a.bv = this.a.bv & ~this.a.ad;
    this.a.bv = this.a.z ^ this.a.bv;
    this.a.bv = this.a.V & this.a.bv;
    // bv collects z, aZ, bi and other al-derived terms and is folded into i. It is then rebuilt
    // from N & aN for the bu chain.
    this.a.bv = this.a.aZ ^ this.a.bv;
    this.a.bv = this.a.aL | this.a.bv;
    this.a.bi = this.a.aN ^ this.a.bi;
    this.a.bi = this.a.V & ~this.a.bi;
    this.a.bi = this.a.aX ^ this.a.bi;
    this.a.bv = this.a.bi ^ this.a.bv;
    this.a.i = this.a.bv ^ this.a.i;
    this.a.bv = this.a.N & this.a.aN;
    this.a.bv = this.a.aN ^ this.a.bv;
    this.a.bv = this.a.bv & ~this.a.ad;
    this.a.bv = this.a.ci ^ this.a.bv;
    this.a.bu = this.a.bv ^ this.a.bu;
    this.a.bu = this.a.bu & ~this.a.aL;
    this.a.bu = this.a.W ^ this.a.bu;
    this.a.bu = this.a.bu ^ this.a.ag;
    this.a.b = this.a.aN ^ this.a.b;
    this.a.bm = this.a.b ^ this.a.bm;
    this.a.am = this.a.bm ^ this.a.am;
    this.a.aN = this.a.F | this.a.aN;
    this.a.bm = this.a.aN ^ this.a.N;
    this.a.bm = this.a.bm & ~this.a.ad;
    this.a.bm = this.a.aq ^ this.a.bm;
    this.a.bm = this.a.V & ~this.a.bm;
    this.a.bm = this.a.aU ^ this.a.bm;
    this.a.bm = this.a.aL | this.a.bm;
    this.a.bm = this.a.ap ^ this.a.bm;
    // ai is updated here. The pairs with E and bs taken next (bm, ap, aU, aq, b and W) use the new
    // ai.
    this.a.ai = this.a.bm ^ this.a.ai;
    this.a.bm = this.a.E | this.a.ai;
    // E | ai mixed with ai leaves E & ~ai. For E = 0b1010 and ai = 0b0110, E | ai is 0b1110 and bm
    // is 0b1000.
    this.a.bm = this.a.ai ^ this.a.bm;
    this.a.ap = this.a.ai & ~this.a.E;
    this.a.aU = this.a.ai & ~this.a.bs;
    this.a.aq = this.a.ai & ~this.a.E;
    this.a.b = this.a.E | this.a.ai;
    this.a.W = this.a.ai & ~this.a.E;
    this.a.aN = this.a.N & this.a.aN;
    this.a.aN = this.a.ci ^ this.a.aN;
    this.a.bo = this.a.aN ^ this.a.bo;
    this.a.bo = this.a.V & this.a.bo;
    this.a.aN = this.a.ad | this.a.aN;
    this.a.aN = this.a.ba ^ this.a.aN;
    this.a.bo = this.a.aN ^ this.a.bo;
    this.a.bo = this.a.bo & ~this.a.aL;
    this.a.bo = this.a.am ^ this.a.bo;
    // k is updated here from bo, and the ci, bi, bV and other masks that follow read this new k.
    this.a.k = this.a.bo ^ this.a.k;
    // az keeps its bits outside ag, is mixed with as and is folded into ab. D, T, bg, bP, aA, aQ,
    // L, aj and h then combine with ab across the block that ends in c, e, q and w.
    this.a.az = this.a.az & ~this.a.ag;
    this.a.az = this.a.as ^ this.a.az;
    this.a.ab = this.a.az ^ this.a.ab;
    this.a.az = this.a.D ^ this.a.ab;
    this.a.az = this.a.az & ~this.a.L;
    this.a.as = this.a.ab & this.a.bg;
    this.a.as = this.a.as & ~this.a.L;
    this.a.bo = this.a.ab & this.a.bP;
    this.a.bo = this.a.aA ^ this.a.bo;
    this.a.bo = this.a.bo & ~this.a.L;
    this.a.am = this.a.ab & this.a.aA;
    this.a.am = this.a.aA ^ this.a.am;
    this.a.aN = this.a.ab & ~this.a.D;
    this.a.aN = this.a.aN & this.a.L;
    this.a.ba = this.a.ab & ~this.a.T;
    this.a.bj = this.a.ba ^ this.a.bj;
    this.a.bj = this.a.aj & this.a.bj;
    this.a.ba = this.a.ab & ~this.a.T;
    this.a.ba = this.a.aQ ^ this.a.ba;
    this.a.bo = this.a.ba ^ this.a.bo;
    this.a.bj = this.a.bo ^ this.a.bj;
    this.a.bj |= this.a.h;
    this.a.bo = this.a.aR ^ this.a.ab;
    this.a.bo = this.a.bo ^ this.a.L;
    this.a.ba = this.a.ab & ~this.a.D;
    this.a.ba = this.a.D ^ this.a.ba;
    this.a.ci = this.a.ba & ~this.a.L;
    this.a.ci = this.a.aA ^ this.a.ci;
    this.a.ba = this.a.L | this.a.ba;
    this.a.ba = this.a.ab ^ this.a.ba;
    this.a.ba = this.a.aj & this.a.ba;
    this.a.ba = this.a.ci ^ this.a.ba;
    this.a.bj = this.a.ba ^ this.a.bj;
    this.a.c = this.a.bj ^ this.a.c;
    // bj, ba and bv all start as c & ~bT. bv = c ^ (c & ~bT) then leaves c & bT.
    this.a.bj = this.a.c & ~this.a.bT;
    this.a.ba = this.a.c & ~this.a.bT;
    this.a.ci = this.a.cg & this.a.c;
    this.a.ci = this.a.k | this.a.ci;
    this.a.bv = this.a.c & ~this.a.bT;
    this.a.bv = this.a.c ^ this.a.bv;
    this.a.bi = this.a.aI & ~this.a.c;
    this.a.aX = this.a.c & ~this.a.ce;
    this.a.aX = this.a.aX & ~this.a.k;
    this.a.aZ = this.a.ab & ~this.a.D;
    this.a.aZ = this.a.bg ^ this.a.aZ;
    this.a.av = this.a.aZ ^ this.a.av;
    this.a.av = this.a.aj & this.a.av;
    this.a.aZ = this.a.ab & this.a.bg;
    this.a.aZ = this.a.aA ^ this.a.aZ;
    this.a.z = this.a.ab & this.a.T;
    this.a.aN = this.a.z ^ this.a.aN;
    this.a.aN = this.a.aj & this.a.aN;
    this.a.aN = this.a.as ^ this.a.aN;
    this.a.aN |= this.a.h;
    this.a.z = this.a.L | this.a.z;
    this.a.z = this.a.am ^ this.a.z;
    this.a.av = this.a.z ^ this.a.av;
    this.a.aR = this.a.ab & this.a.aR;
    this.a.aR = this.a.D ^ this.a.aR;
    this.a.ar = this.a.aR ^ this.a.ar;
    this.a.ar = this.a.aj & ~this.a.ar;
    this.a.bP = this.a.bP ^ this.a.ab;
    this.a.aR = this.a.ab & ~this.a.bg;
    this.a.aR = this.a.bN ^ this.a.aR;
    this.a.aR = this.a.L & ~this.a.aR;
    this.a.aR = this.a.aZ ^ this.a.aR;
    this.a.aJ = this.a.aR ^ this.a.aJ;
    this.a.aN = this.a.aJ ^ this.a.aN;
    this.a.e = this.a.aN ^ this.a.e;
    this.a.aN = this.a.m & this.a.e;
    this.a.aJ = this.a.e & this.a.A;
    this.a.aR = this.a.Y & this.a.aJ;
    this.a.bh = this.a.aJ ^ this.a.bh;
    // bN = e & ~A, and z = e & ~bN equals e & A: e = 0b1100 and A = 0b1010 give bN = 0b0100 and z
    // = 0b1000. Several copies of Y & bN go to r, bM, bt and cc because each is mixed with a
    // different term.
    this.a.bN = this.a.e & ~this.a.A;
    this.a.z = this.a.e & ~this.a.bN;
    this.a.am = this.a.Y & ~this.a.z;
    this.a.as = this.a.Y & ~this.a.bN;
    this.a.r = this.a.Y & this.a.bN;
    this.a.bM = this.a.Y & this.a.bN;
    this.a.bt = this.a.Y & this.a.bN;
    this.a.bt = this.a.A ^ this.a.bt;
    this.a.aR = this.a.bN ^ this.a.aR;
    this.a.cc = this.a.Y & this.a.bN;
    this.a.bN = this.a.Y & ~this.a.bN;
    this.a.bN = this.a.A ^ this.a.bN;
    this.a.s = this.a.Y & ~this.a.e;
    this.a.s = this.a.e ^ this.a.s;
    this.a.bK = this.a.A ^ this.a.e;
    this.a.as = this.a.bK ^ this.a.as;
    this.a.bq = this.a.Y & ~this.a.bK;
    this.a.bq = this.a.aJ ^ this.a.bq;
    this.a.aJ = this.a.Y & this.a.bK;
    this.a.aJ = this.a.z ^ this.a.aJ;
    this.a.z = this.a.A | this.a.e;
    this.a.cc = this.a.z ^ this.a.cc;
    this.a.am = this.a.z ^ this.a.am;
    this.a.bL = this.a.Y & ~this.a.e;
    this.a.bL = this.a.bK ^ this.a.bL;
    this.a.aB = this.a.Y & ~this.a.e;
    this.a.aB = this.a.z ^ this.a.aB;
    this.a.z = this.a.A & ~this.a.e;
    this.a.bR = this.a.Y & this.a.z;
    this.a.bM = this.a.z ^ this.a.bM;
    this.a.bH = this.a.z | this.a.e;
    this.a.by = this.a.Y & this.a.bH;
    this.a.by = this.a.bK ^ this.a.by;
    this.a.bB = this.a.Y & this.a.bH;
    this.a.bB = this.a.A ^ this.a.bB;
    this.a.bY = this.a.ab & ~this.a.aQ;
    this.a.bY = this.a.aA ^ this.a.bY;
    this.a.bY = this.a.L | this.a.bY;
    this.a.bY = this.a.aZ ^ this.a.bY;
    this.a.ar = this.a.bY ^ this.a.ar;
    this.a.ar = this.a.ar & ~this.a.h;
    this.a.ar = this.a.av ^ this.a.ar;
    // q is updated and paired with G. ar = G ^ (q & ~G) equals q | G, av = q & ~G, bY = G ^ q and
    // aZ = q & G.
    this.a.q = this.a.ar ^ this.a.q;
    this.a.ar = this.a.q & ~this.a.G;
    this.a.ar = this.a.G ^ this.a.ar;
    this.a.av = this.a.q & ~this.a.G;
    this.a.bY = this.a.G ^ this.a.q;
    this.a.aZ = this.a.q & this.a.G;
    this.a.aQ = this.a.ab & ~this.a.aQ;
    this.a.aQ = this.a.bg ^ this.a.aQ;
    this.a.az = this.a.aQ ^ this.a.az;
    this.a.aQ = this.a.aj & ~this.a.az;
    this.a.aQ = this.a.bo ^ this.a.aQ;
    this.a.az = this.a.aj & this.a.az;
    this.a.bo = this.a.T ^ this.a.ab;
    this.a.bo = this.a.bo & ~this.a.L;
    this.a.bo = this.a.bP ^ this.a.bo;
    this.a.az = this.a.bo ^ this.a.az;
    this.a.az &= ~this.a.h;
    this.a.az = this.a.aQ ^ this.a.az;
    // w is updated and paired with ai and E. az = ai | w first feeds W, aQ, bP and aY, and only
    // then is az reused as w & ~ai.
    this.a.w = this.a.az ^ this.a.w;
    this.a.az = this.a.ai | this.a.w;
    this.a.W = this.a.az ^ this.a.W;
    this.a.aQ = this.a.az & ~this.a.ai;
    this.a.aQ = this.a.E | this.a.aQ;
    this.a.bo = this.a.w & this.a.ai;
    this.a.bP = this.a.E | this.a.bo;
    this.a.bP = this.a.az ^ this.a.bP;
    this.a.bg = this.a.E | this.a.bo;
    this.a.aA = this.a.ai & ~this.a.bo;
    this.a.bC = this.a.aA ^ this.a.E;
    this.a.aq = this.a.w ^ this.a.aq;
    this.a.aE = this.a.w ^ this.a.ai;
    this.a.aD = this.a.E | this.a.aE;
    this.a.aD = this.a.bo ^ this.a.aD;
    this.a.aY = this.a.aE & ~this.a.E;
    this.a.aY = this.a.az ^ this.a.aY;
    this.a.az = this.a.w & ~this.a.ai;
    this.a.bg = this.a.az ^ this.a.bg;
    this.a.ae = this.a.az & ~this.a.E;
    this.a.ae = this.a.ai ^ this.a.ae;
    this.a.bp = this.a.az & ~this.a.E;
    this.a.az = this.a.az & ~this.a.E;
    this.a.az = this.a.aE ^ this.a.az;
    // aK takes in bQ, is ORed with C and is mixed with aC. ag & ~aK then goes into X, and aK is
    // read once more to build J before it is reassigned.
    this.a.aK = this.a.bQ ^ this.a.aK;
    this.a.aK |= this.a.C;
    this.a.aK = this.a.aC ^ this.a.aK;
    this.a.aC = this.a.ag & ~this.a.aK;
    this.a.aC = this.a.bz ^ this.a.aC;
    this.a.X = this.a.aC ^ this.a.X;
    // X now clears or extends bI, au, bU, bO, aw, bZ, n and bV. Their results flow into o, a, K
    // and bb.
    this.a.bI |= this.a.X;
    this.a.bI = this.a.aV ^ this.a.bI;
    this.a.bI |= this.a.bE;
    this.a.au |= this.a.X;
    this.a.au = this.a.bx ^ this.a.au;
    this.a.bU |= this.a.X;
    this.a.bU = this.a.ao ^ this.a.bU;
    this.a.bU &= ~this.a.bE;
    this.a.bO &= ~this.a.X;
    this.a.bO = this.a.aW ^ this.a.bO;
    this.a.aw |= this.a.X;
    this.a.aw = this.a.bc ^ this.a.aw;
    this.a.aw |= this.a.bE;
    this.a.aw = this.a.bO ^ this.a.aw;
    this.a.o = this.a.aw ^ this.a.o;
    // aw = o | E and bO = b & ~o take o's new value right after it is updated. Neither is read
    // again below, so both stay in the state for the next call.
    this.a.aw = this.a.o | this.a.E;
    this.a.bO = this.a.b & ~this.a.o;
    this.a.bZ |= this.a.X;
    this.a.bZ = this.a.ch ^ this.a.bZ;
    this.a.bI = this.a.bZ ^ this.a.bI;
    // a is updated here. The ac & a and ac & ~a pairs that follow use the new a, and av and bY are
    // masked by it.
    this.a.a = this.a.bI ^ this.a.a;
    this.a.bI = this.a.G & ~this.a.a;
    this.a.bI = this.a.i & ~this.a.bI;
    this.a.bZ = this.a.ac & ~this.a.a;
    this.a.ch = this.a.ac & ~this.a.a;
    this.a.bc = this.a.ac & this.a.a;
    this.a.aW = this.a.ac & this.a.a;
    this.a.aW = this.a.E & ~this.a.aW;
    this.a.ao = this.a.ac & ~this.a.a;
    this.a.av &= this.a.a;
    this.a.bY &= ~this.a.a;
    this.a.bx = this.a.ac & ~this.a.a;
    this.a.bx &= this.a.E;
    this.a.aV = this.a.ac & ~this.a.a;
    this.a.n &= ~this.a.X;
    this.a.n = this.a.bX ^ this.a.n;
    this.a.n |= this.a.bE;
    this.a.n = this.a.au ^ this.a.n;
    // K is updated from n. Its earlier value was read above as a mask for the m-derived terms.
    this.a.K = this.a.n ^ this.a.K;
    this.a.bV &= ~this.a.X;
    this.a.bV = this.a.bw ^ this.a.bV;
    this.a.bU = this.a.bV ^ this.a.bU;
    // bb is updated and then paired with ce, I, bk, aO, aI and A, with each result gated by c and
    // k. The products end in N, T and bE once bF is known.
    this.a.bb = this.a.bU ^ this.a.bb;
    this.a.bU = this.a.bb & this.a.ce;
    this.a.bU &= ~this.a.c;
    this.a.bV = this.a.ce ^ this.a.bb;
    this.a.bV |= this.a.c;
    this.a.bw = this.a.bb & this.a.I;
    this.a.bw = this.a.H ^ this.a.bw;
    this.a.H = this.a.bw & ~this.a.c;
    this.a.n = this.a.bb & this.a.bk;
    this.a.n |= this.a.c;
    this.a.au = this.a.bb & ~this.a.aO;
    this.a.au = this.a.aI ^ this.a.au;
    this.a.bi = this.a.au ^ this.a.bi;
    this.a.bi &= ~this.a.k;
    this.a.bi = this.a.bU ^ this.a.bi;
    this.a.bU = this.a.bb & ~this.a.I;
    this.a.bU = this.a.aI ^ this.a.bU;
    this.a.n = this.a.bU ^ this.a.n;
    this.a.bU = this.a.bb & this.a.I;
    this.a.bU = this.a.I ^ this.a.bU;
    this.a.bU = this.a.c | this.a.bU;
    this.a.cg = this.a.bb & this.a.cg;
    this.a.bV = this.a.cg ^ this.a.bV;
    this.a.bV |= this.a.k;
    this.a.cg = this.a.bb & this.a.I;
    this.a.cg = this.a.ce ^ this.a.cg;
    this.a.cg &= ~this.a.c;
    this.a.cg = this.a.bw ^ this.a.cg;
    this.a.cg &= ~this.a.k;
    this.a.cg = this.a.n ^ this.a.cg;
    this.a.n = this.a.c | this.a.bb;
    this.a.n = this.a.k & this.a.n;
    this.a.bw = this.a.bb & ~this.a.aI;
    this.a.bw = this.a.I ^ this.a.bw;
    this.a.bX = this.a.c | this.a.bw;
    this.a.aC = this.a.bb & ~this.a.I;
    this.a.aC = this.a.c | this.a.aC;
    this.a.aC = this.a.bw ^ this.a.aC;
    this.a.aO = this.a.bb & ~this.a.aO;
    this.a.aO = this.a.ce ^ this.a.aO;
    this.a.bw = this.a.bb & this.a.ce;
    this.a.bw = this.a.A ^ this.a.bw;
    this.a.bw = this.a.c | this.a.bw;
    this.a.bw = this.a.au ^ this.a.bw;
    this.a.aX = this.a.bw ^ this.a.aX;
    this.a.bw = this.a.bb & ~this.a.A;
    this.a.bw = this.a.aI ^ this.a.bw;
    this.a.bU = this.a.bw ^ this.a.bU;
    this.a.n = this.a.bU ^ this.a.n;
    this.a.bU = this.a.k | this.a.bU;
    this.a.bU = this.a.aC ^ this.a.bU;
    this.a.H = this.a.bw ^ this.a.H;
    this.a.H |= this.a.k;
    this.a.H = this.a.aO ^ this.a.H;
    this.a.aO = this.a.bb & ~this.a.ce;
    this.a.aO = this.a.I ^ this.a.aO;
    this.a.aO &= ~this.a.c;
    this.a.bV = this.a.aO ^ this.a.bV;
    this.a.bk = this.a.bb & this.a.bk;
    this.a.bk = this.a.ce ^ this.a.bk;
    this.a.bX = this.a.bk ^ this.a.bX;
    this.a.ci = this.a.bX ^ this.a.ci;
    // ag becomes aK & ~ag and, mixed with bz, is folded into J. J then masks cf, an, ax and cb and
    // pairs with t, B and af.
    this.a.ag = this.a.aK & ~this.a.ag;
    this.a.ag = this.a.bz ^ this.a.ag;
    this.a.J = this.a.ag ^ this.a.J;
    this.a.cf |= this.a.J;
    this.a.cf = this.a.bD ^ this.a.cf;
    this.a.cf &= this.a.R;
    this.a.an &= ~this.a.J;
    this.a.an = this.a.be ^ this.a.an;
    this.a.ax |= this.a.J;
    this.a.ax = this.a.aT ^ this.a.ax;
    this.a.aT = this.a.t & ~this.a.J;
    this.a.be = this.a.t & ~this.a.aT;
    this.a.bD = this.a.d | this.a.be;
    this.a.ag = this.a.B | this.a.be;
    this.a.be |= this.a.B;
    this.a.be = this.a.af & this.a.be;
    this.a.bz = this.a.aT & ~this.a.B;
    this.a.bz = this.a.aT ^ this.a.bz;
    this.a.bz = this.a.af & this.a.bz;
    this.a.cb &= ~this.a.J;
    this.a.cb = this.a.bW ^ this.a.cb;
    this.a.cf = this.a.cb ^ this.a.cf;
    // g is updated from cf, and cf is then rebuilt as bs ^ (g | bs), which is g & ~bs. With g =
    // 0b1100 and bs = 0b1010 this gives 0b0100.
    this.a.g = this.a.cf ^ this.a.g;
    this.a.cf = this.a.g | this.a.bs;
    this.a.cf = this.a.bs ^ this.a.cf;
    this.a.cb = this.a.cf & this.a.ai;
    this.a.cf = this.a.cf & this.a.ai;
    this.a.bW = this.a.ai & ~this.a.g;
    this.a.bW = this.a.aa & ~this.a.bW;
    this.a.aK = this.a.g | this.a.bs;
    this.a.bX = this.a.aK & ~this.a.ai;
    this.a.aK |= this.a.ai;
    this.a.bk = this.a.J ^ this.a.B;
    this.a.bk = this.a.af & this.a.bk;
    this.a.ce = this.a.J & ~this.a.B;
    this.a.ce = this.a.t ^ this.a.ce;
    this.a.ce = this.a.af & ~this.a.ce;
    this.a.ce = this.a.t ^ this.a.ce;
    this.a.ce = this.a.d | this.a.ce;
    this.a.ce = this.a.bz ^ this.a.ce;
    this.a.ce &= ~this.a.l;
    this.a.bA = this.a.J | this.a.bA;
    this.a.bA = this.a.ah ^ this.a.bA;
    this.a.bA = this.a.R & ~this.a.bA;
    this.a.bA = this.a.an ^ this.a.bA;
    // bF is updated from bA and then clears bits in bV, aX, bi, H and bv before these are folded
    // into N, T and bE.
    this.a.bF = this.a.bA ^ this.a.bF;
    this.a.bV &= ~this.a.bF;
    this.a.bV = this.a.n ^ this.a.bV;
    this.a.N = this.a.bV ^ this.a.N;
    this.a.aX &= ~this.a.bF;
    this.a.aX = this.a.ci ^ this.a.aX;
    this.a.T = this.a.aX ^ this.a.T;
    this.a.aX = this.a.c & ~this.a.bF;
    this.a.bi |= this.a.bF;
    this.a.bi = this.a.cg ^ this.a.bi;
    this.a.bE = this.a.bi ^ this.a.bE;
    this.a.H |= this.a.bF;
    this.a.H = this.a.bU ^ this.a.H;
    this.a.H = this.a.H ^ this.a.R;
    this.a.bv &= ~this.a.bF;
    this.a.ay |= this.a.J;
    this.a.ay = this.a.bd ^ this.a.ay;
    this.a.ay &= this.a.R;
    // bd = J ^ t goes into cd. bU then mixes cd with af, and cd is ORed with af afterwards.
    this.a.bd = this.a.J ^ this.a.t;
    this.a.cd = this.a.bd ^ this.a.cd;
    this.a.bU = this.a.cd ^ this.a.af;
    this.a.cd = this.a.af | this.a.cd;
    // bi = J & ~t feeds cg, aP, ci, bV and ag. bV becomes bi & ~B mixed with aT, and ag becomes bi
    // ^ ag.
    this.a.bi = this.a.J & ~this.a.t;
    this.a.cg = this.a.bi ^ this.a.B;
    this.a.cg = this.a.cg ^ this.a.af;
    this.a.aP = this.a.bi ^ this.a.aP;
    this.a.be = this.a.aP ^ this.a.be;
    this.a.be &= ~this.a.d;
    this.a.ci = this.a.bi & ~this.a.B;
    this.a.bV = this.a.bi & ~this.a.B;
    this.a.bV = this.a.aT ^ this.a.bV;
    this.a.ag = this.a.bi ^ this.a.ag;
    this.a.n = this.a.af & ~this.a.ag;
    this.a.n = this.a.bV ^ this.a.n;
    this.a.be = this.a.n ^ this.a.be;
    this.a.ag = this.a.af & this.a.ag;
    // n = J & ~B mixed with aT goes into bk. The same J & ~B is then taken again for n and
    // narrowed to af & ~n, and these final values and bA below stay in the state for the next
    // call.
    this.a.n = this.a.J & ~this.a.B;
    this.a.n = this.a.aT ^ this.a.n;
    this.a.bk = this.a.n ^ this.a.bk;
    this.a.bk &= ~this.a.d;
    this.a.n = this.a.J & ~this.a.B;
    this.a.n = this.a.af & ~this.a.n;
    this.a.bV = this.a.B | this.a.J;
    this.a.bV = this.a.aT ^ this.a.bV;
    this.a.bA = this.a.bV | this.a.af;
  }
}
