/*
 * Applies one fixed, branch-free round of bitwise logic to the fields of the object held in field
 * a, rewriting them in place. Every statement combines current field values with XOR, AND, OR or
 * AND-NOT and stores the result in one field, so later statements read values written earlier in
 * the same call, and the statement order is part of the result. Many fields serve both as inputs
 * and as scratch registers that are overwritten and reused several times. A recurring step XORs a
 * freshly built term into a field that keeps its prior content (for example A, i, E, q, w, e, J,
 * N, R), and that new value then drives the next group of statements. Because only bitwise
 * operators appear, each bit position is computed independently of every other bit position.
 */
package com.google.android.gms.d;

// Boolean-circuit update of the shared state's fields; the byte arrays are not read.
final class aa implements v {

    /**
     * Fixed at construction; every read and write in the method goes through this one object, so
     * the changes land in the instance the caller passed in and are seen by any other holder of
     * it.
     */
    final u a;

    /**
     * Stores the reference without checking it; with null, construction succeeds and the first
     * field access inside the method throws NullPointerException.
     */
    aa(u state) {
        this.a = state;
    }

    /**
     * The body is straight-line code with no loops, branches or early returns, so every call
     * performs exactly the same sequence of assignments whatever the field values are; its only
     * effect is on the shared object.
     */
    @Override
    public void a(byte[] dst, byte[] src) {
        // The two XORs give ce = old ce ^ bq ^ z, which bS consumes on the next line before ce is
        // reassigned from bU and N below. Example: ce 0b1010, bq 0b0110, z 0b0011 gives 0b1111.
        a.ce = a.bq ^ a.ce;
        a.ce = a.ce ^ a.z;
        a.bS = a.ce ^ a.bS;
        // br is built from the old bU before bU is overwritten with b ^ ad just below; putting
        // that assignment first would feed the new bU into br instead.
        a.br = a.z & a.br;
        a.br = a.bU ^ a.br;
        a.bU = a.b ^ a.ad;
        a.ce = a.bU ^ a.N;
        // x ^ (x | y) equals y & ~x, so these two steps leave bq = N & ~bU. Per bit: N=1, bU=0
        // gives 1; N=1, bU=1 gives 0; N=0 gives 0 either way.
        a.bq = a.N | a.bU;
        a.bq = a.bU ^ a.bq;
        a.av = a.bq ^ a.av;
        // bq is rebuilt from N | bU because its previous value has just been folded into av and is
        // gone.
        a.bq = a.N | a.bU;
        a.bq = a.bq & ~a.al;
        a.bq = a.bZ ^ a.bq;
        a.bP = a.bq ^ a.bP;
        a.bq = a.b & ~a.N;
        a.bq = a.ad ^ a.bq;
        a.bq = a.al | a.bq;
        a.bq = a.bI ^ a.bq;
        a.bq = a.V | a.bq;
        a.bq = a.av ^ a.bq;
        a.av = a.b ^ a.r;
        a.av = a.av & a.z;
        a.av = a.bR ^ a.av;
        a.av = a.al & ~a.av;
        a.av = a.br ^ a.av;
        a.aV = a.av ^ a.aV;
        // The new A immediately splits into aV = A & ~Q and av = A | Q, and A is read again much
        // further down alongside e and I, so any change to the aV chain above reaches those later
        // results as well.
        a.A = a.aV ^ a.A;
        a.aV = a.A & ~a.Q;
        a.av = a.Q | a.A;
        a.bR = a.ad & a.b;
        a.bI = a.bR & a.al;
        a.bI = a.bL ^ a.bI;
        a.bI = a.bI & ~a.V;
        a.bF = a.bR ^ a.bF;
        a.as = a.bF ^ a.as;
        a.as = a.V | a.as;
        a.bF = a.bR & ~a.N;
        a.bF = a.bU ^ a.bF;
        a.bF = a.al | a.bF;
        a.bF = a.ce ^ a.bF;
        a.aH = a.bF ^ a.aH;
        a.aH = a.aH | a.F;
        a.aH = a.au ^ a.aH;
        a.ag = a.aH ^ a.ag;
        a.aH = a.Q & ~a.ag;
        a.au = a.A & ~a.ag;
        a.bF = a.N | a.bR;
        a.bF = a.aN ^ a.bF;
        a.aN = a.bR & ~a.N;
        a.aN = a.bR ^ a.aN;
        a.bU = a.aN & ~a.al;
        a.bU = a.aL ^ a.bU;
        a.bI = a.bU ^ a.bI;
        a.bI = a.bI | a.F;
        a.bI = a.bq ^ a.bI;
        // ai is refreshed here, and the statements down to the cd update combine it with g, M and
        // o into bq, bh, bU, bZ, bL, bC, aT, bg and aO.
        a.ai = a.bI ^ a.ai;
        a.bI = a.g & a.ai;
        a.bq = a.g & ~a.ai;
        a.bq = a.bq & a.o;
        a.bq = a.ai ^ a.bq;
        a.bh = a.ai ^ a.bh;
        // aL and the next bU both become g & (ai & ~M); aL keeps this copy for the E-gated step
        // further down while bU continues to be transformed.
        a.bU = a.ai & ~a.M;
        a.aL = a.g & a.bU;
        a.bU = a.g & a.bU;
        a.bU = a.ai ^ a.bU;
        a.cf = a.bU ^ a.cf;
        a.bU = a.bU & ~a.o;
        a.bU = a.ai ^ a.bU;
        a.bL = a.M & ~a.ai;
        a.bZ = a.g & a.bL;
        a.bZ = a.bL ^ a.bZ;
        a.bZ = a.bZ & ~a.o;
        a.bL = a.g & a.bL;
        a.bL = a.o & ~a.bL;
        a.bL = a.bh ^ a.bL;
        a.bh = a.M | a.ai;
        a.bc = a.g & ~a.bh;
        a.bI = a.bh ^ a.bI;
        a.bI = a.o & ~a.bI;
        a.bC = a.bh & ~a.ai;
        a.bC = a.g & ~a.bC;
        a.bC = a.bh ^ a.bC;
        a.bh = a.M & a.ai;
        a.aT = a.bh ^ a.g;
        a.aT = a.o | a.aT;
        a.be = a.ai & ~a.bh;
        a.bg = a.g & ~a.be;
        a.ao = a.bg & a.o;
        a.bg = a.o | a.bg;
        a.bg = a.cd ^ a.bg;
        a.be = a.g & ~a.be;
        a.be = a.bh ^ a.be;
        a.aT = a.be ^ a.aT;
        a.aO = a.bh ^ a.aO;
        a.aO = a.o & a.aO;
        a.aO = a.cd ^ a.aO;
        // cd is overwritten with M ^ ai only after its previous value has been read into bg and
        // aO; the new value then yields bG and, after an XOR with g, ao.
        a.cd = a.M ^ a.ai;
        a.bG = a.g & ~a.cd;
        a.bG = a.bh ^ a.bG;
        a.bI = a.bG ^ a.bI;
        a.cd = a.cd ^ a.g;
        a.ao = a.cd ^ a.ao;
        a.cb = a.aN ^ a.cb;
        a.cb = a.V | a.cb;
        a.cb = a.bf ^ a.cb;
        a.cb = a.cb & ~a.F;
        a.cb = a.bP ^ a.cb;
        a.k = a.cb ^ a.k;
        a.bR = a.ad & ~a.bR;
        a.bR = a.N | a.bR;
        a.bR = a.bY ^ a.bR;
        a.bY = a.al & ~a.bR;
        a.bY = a.ce ^ a.bY;
        a.am = a.bY ^ a.am;
        a.bR = a.bR & ~a.al;
        a.bR = a.bF ^ a.bR;
        a.as = a.bR ^ a.as;
        a.as = a.as & ~a.F;
        a.as = a.am ^ a.as;
        a.i = a.as ^ a.i;
        // Several fields are loaded with the same masks of i and G: am, bY and cb take i & G, as
        // and bP take i & ~G, and ce becomes G ^ (i & ~G), which equals i | G. They start equal
        // and diverge as each is reused separately. Example: i=1, G=0 gives i & ~G = 1 and i | G =
        // 1.
        a.as = a.i & ~a.G;
        a.am = a.i & a.G;
        a.bR = a.am & ~a.y;
        a.bF = a.am & ~a.y;
        a.bY = a.i & a.G;
        a.ce = a.i & ~a.G;
        a.ce = a.G ^ a.ce;
        a.cb = a.i & a.G;
        a.bP = a.i & ~a.G;
        // bf = j & ~b starts a chain through bw and bV (mixing in the br built near the top) that
        // is XORed into E; the new E then masks the a.a and ac terms that follow.
        a.bf = a.j & ~a.b;
        a.bw = a.bf ^ a.bw;
        a.bw = a.bw & ~a.al;
        a.bw = a.br ^ a.bw;
        a.bV = a.bw ^ a.bV;
        a.E = a.bV ^ a.E;
        a.aL = a.E | a.aL;
        a.aL = a.bq ^ a.aL;
        a.bC = a.E | a.bC;
        a.bC = a.be ^ a.bC;
        a.bZ = a.E | a.bZ;
        a.bZ = a.aT ^ a.bZ;
        a.bN = a.E ^ a.bN;
        // With aT = a.a | E, be = aT & ~E reduces to a.a & ~E; aT itself is kept for the ac-masked
        // terms below.
        a.aT = a.a | a.E;
        a.be = a.aT & ~a.E;
        a.bq = a.ac & ~a.be;
        a.bq = a.a ^ a.bq;
        a.bV = a.ac & ~a.aT;
        a.bV = a.aT ^ a.bV;
        a.bw = a.ac & ~a.aT;
        // br = a.a & E feeds several copies of ac & br (aN, cd, bG) that are finished differently;
        // likewise a.aD = a.a & ~E is shared by bw, bp, az, aJ, aS and ch before aD itself is
        // narrowed.
        a.br = a.a & a.E;
        a.aN = a.ac & a.br;
        a.aN = a.a ^ a.aN;
        a.cd = a.ac & a.br;
        a.bG = a.ac & a.br;
        a.bG = a.E ^ a.bG;
        a.aD = a.a & ~a.E;
        a.bw = a.aD ^ a.bw;
        a.bp = a.ac & a.aD;
        a.az = a.aD ^ a.ac;
        a.aJ = a.ac & a.aD;
        a.aJ = a.E ^ a.aJ;
        a.aS = a.ac & a.aD;
        a.ch = a.ac & a.aD;
        a.ch = a.br ^ a.ch;
        // aD is narrowed to ac & aD only after every reader of a.a & ~E above has taken it; moving
        // this earlier would change all of those terms.
        a.aD = a.ac & a.aD;
        a.bh = a.bh & ~a.E;
        a.bh = a.bc ^ a.bh;
        a.bc = a.ac & a.E;
        a.bc = a.br ^ a.bc;
        a.ci = a.E & ~a.a;
        a.bp = a.ci ^ a.bp;
        a.ci = a.ac & a.ci;
        a.bI = a.E | a.bI;
        a.bI = a.bL ^ a.bI;
        a.bL = a.ac & a.E;
        a.bL = a.a ^ a.bL;
        a.cf = a.cf & ~a.E;
        a.cf = a.aO ^ a.cf;
        a.bg = a.bg & ~a.E;
        a.bg = a.ao ^ a.bg;
        // ao = a.a ^ E feeds aO, ci and aS and is then replaced by a.a ^ (ac & ~ao) for its own
        // later use.
        a.ao = a.a ^ a.E;
        a.aO = a.ac & ~a.ao;
        a.ci = a.ao ^ a.ci;
        a.aS = a.ao ^ a.aS;
        a.ao = a.ac & ~a.ao;
        a.ao = a.a ^ a.ao;
        a.bU = a.bU & ~a.E;
        a.bU = a.aF ^ a.bU;
        a.ap = a.bf ^ a.ap;
        a.bs = a.ap ^ a.bs;
        a.aR = a.bs ^ a.aR;
        a.aR = a.H & ~a.aR;
        a.aR = a.n ^ a.aR;
        // O is refreshed; aR and n are both set to y & ~O, and bs and ap both to O | y, so each
        // copy can be modified independently later.
        a.O = a.aR ^ a.O;
        a.aR = a.y & ~a.O;
        a.n = a.y & ~a.O;
        a.bs = a.O | a.y;
        a.ap = a.O | a.y;
        a.bf = a.r | a.b;
        a.bf = a.b ^ a.bf;
        a.bf = a.bf & a.z;
        a.bf = a.ca ^ a.bf;
        a.aM = a.bf ^ a.aM;
        a.aM = a.H & ~a.aM;
        a.aM = a.bS ^ a.aM;
        a.m = a.aM ^ a.m;
        // This chain, gated by c, ae and bu, produces the value XORed into L; c, ae and bu are
        // reassigned only far below, so here their values from before the call are used.
        a.ba = a.ba & ~a.c;
        a.ba = a.bJ ^ a.ba;
        a.aC = a.ba ^ a.aC;
        a.aC = a.ae | a.aC;
        a.aC = a.bu ^ a.aC;
        // The new L acts as a per-bit selector in a run of statements of the form x = (L & x) ^ y
        // or x = (L & ~x) ^ y: where a bit of L is 0 the result bit is just y's, where it is 1 it
        // is x ^ y (or ~x ^ y). Example: L=0b1100, x=0b1010, y=0b0001 gives 0b1000 ^ 0b0001 =
        // 0b1001.
        a.L = a.aC ^ a.L;
        a.aq = a.L & a.aq;
        a.aq = a.s ^ a.aq;
        a.aq = a.aq | a.aj;
        a.s = a.L & a.ax;
        a.s = a.an ^ a.s;
        a.s = a.bA | a.s;
        a.bK = a.L & a.bK;
        a.bK = a.aQ ^ a.bK;
        a.aA = a.L & ~a.aA;
        a.aA = a.by ^ a.aA;
        a.aw = a.L & a.aw;
        a.aw = a.ay ^ a.aw;
        a.aw = a.aw | a.aj;
        a.ay = a.L & ~a.bo;
        a.ay = a.aB ^ a.ay;
        a.s = a.ay ^ a.s;
        a.ax = a.L & a.ax;
        a.ax = a.bO ^ a.ax;
        a.ax = a.bA | a.ax;
        a.bv = a.L & a.bv;
        a.bv = a.at ^ a.bv;
        a.bv = a.bv & ~a.aj;
        a.aG = a.L & ~a.aG;
        a.aG = a.ar ^ a.aG;
        a.aq = a.aG ^ a.aq;
        // q is refreshed; the statements that follow combine q with G, i, y and a.a to build the
        // terms later merged under ak.
        a.q = a.aq ^ a.q;
        a.aq = a.G & a.q;
        a.cb = a.aq ^ a.cb;
        a.cb = a.y | a.cb;
        a.aG = a.G & ~a.aq;
        a.aG = a.i & ~a.aG;
        a.aG = a.aq ^ a.aG;
        a.ar = a.i & a.aq;
        a.at = a.i & a.q;
        a.bO = a.at & ~a.y;
        a.bO = a.ce ^ a.bO;
        a.at = a.y | a.at;
        a.ay = a.G & ~a.q;
        a.ay = a.ay ^ a.i;
        a.bF = a.ay ^ a.bF;
        a.bF = a.bF & ~a.a;
        a.aB = a.q & ~a.G;
        a.by = a.i & a.aB;
        a.by = a.aq ^ a.by;
        a.by = a.y | a.by;
        a.by = a.aG ^ a.by;
        a.bY = a.aB ^ a.bY;
        a.aG = a.bY & ~a.y;
        a.aG = a.as ^ a.aG;
        a.aG = a.aG & ~a.a;
        a.aG = a.bO ^ a.aG;
        a.bY = a.y & ~a.bY;
        a.bY = a.as ^ a.bY;
        a.bY = a.a | a.bY;
        a.bO = a.aB & ~a.a;
        a.aB = a.aB | a.y;
        // aq = q | G, so aQ = aq & ~G equals q & ~G; bP later becomes q ^ G. Example: q=1, G=1
        // gives aQ = 0 and bP = 0; q=1, G=0 gives both 1.
        a.aq = a.q | a.G;
        a.aQ = a.aq ^ a.i;
        a.cb = a.aQ ^ a.cb;
        a.aQ = a.aq & ~a.G;
        a.bP = a.aQ ^ a.bP;
        a.an = a.bP | a.y;
        a.an = a.am ^ a.an;
        a.an = a.an & ~a.a;
        a.bP = a.bP | a.y;
        a.bP = a.ay ^ a.bP;
        a.bY = a.bP ^ a.bY;
        a.bP = a.i & ~a.aq;
        a.bP = a.aq ^ a.bP;
        a.bP = a.y & ~a.bP;
        a.bP = a.ce ^ a.bP;
        a.bO = a.bP ^ a.bO;
        a.bP = a.q ^ a.G;
        a.ce = a.i & a.bP;
        a.ce = a.aQ ^ a.ce;
        a.aB = a.ce ^ a.aB;
        a.aB = a.aB & ~a.a;
        a.aB = a.by ^ a.aB;
        a.at = a.bP ^ a.at;
        a.bF = a.at ^ a.bF;
        a.bR = a.bP ^ a.bR;
        a.bR = a.a | a.bR;
        a.bR = a.cb ^ a.bR;
        a.ar = a.bP ^ a.ar;
        a.ar = a.y & a.ar;
        a.ar = a.as ^ a.ar;
        a.an = a.ar ^ a.an;
        a.bl = a.L & a.bl;
        a.bl = a.bB ^ a.bl;
        a.ax = a.bl ^ a.ax;
        a.bo = a.L & ~a.bo;
        a.bo = a.bD ^ a.bo;
        a.bo = a.bo | a.bA;
        a.bd = a.L & ~a.bd;
        a.bd = a.bk ^ a.bd;
        a.bd = a.bd & ~a.aj;
        a.bd = a.aA ^ a.bd;
        // w is refreshed and gates the pairs (bh, bg), (aL, bU), (bC, bI) and (cf, bZ), whose
        // results are XORed into D, H, Z and ad. Reads of H above this point saw its earlier
        // value; later reads, such as the H & P masks, see the new one.
        a.w = a.bd ^ a.w;
        a.bh = a.w & ~a.bh;
        a.bh = a.bg ^ a.bh;
        a.D = a.bh ^ a.D;
        a.aL = a.aL & a.w;
        a.aL = a.bU ^ a.aL;
        a.H = a.aL ^ a.H;
        a.bC = a.w & ~a.bC;
        a.bC = a.bI ^ a.bC;
        a.Z = a.bC ^ a.Z;
        a.cf = a.w & ~a.cf;
        a.cf = a.bZ ^ a.cf;
        a.ad = a.cf ^ a.ad;
        a.bn = a.L & ~a.bn;
        a.bn = a.bM ^ a.bn;
        a.bo = a.bn ^ a.bo;
        a.bn = a.ah & a.bo;
        a.bn = a.ax ^ a.bn;
        // ak is refreshed and masks most of the following block; terms built as ak & ~x or x & ~ak
        // are gated by M and U before landing in l, j, B, P, aj and br.
        a.ak = a.bn ^ a.ak;
        a.bn = a.ch & ~a.ak;
        a.bn = a.ao ^ a.bn;
        a.bn = a.M & ~a.bn;
        a.ao = a.bq & ~a.ak;
        a.ao = a.bG ^ a.ao;
        a.aT = a.aT & ~a.ak;
        a.aT = a.aN ^ a.aT;
        a.aT = a.M & ~a.aT;
        a.aJ = a.aJ & ~a.ak;
        a.aJ = a.bq ^ a.aJ;
        a.aN = a.ak & ~a.bp;
        a.aN = a.br ^ a.aN;
        a.bV = a.bV & ~a.ak;
        a.bV = a.E ^ a.bV;
        a.aT = a.bV ^ a.aT;
        a.aT = a.U | a.aT;
        a.bV = a.bq & ~a.ak;
        a.bV = a.ch ^ a.bV;
        a.bV = a.M & a.bV;
        a.bL = a.ak | a.bL;
        a.bL = a.az ^ a.bL;
        a.bV = a.bL ^ a.bV;
        a.aT = a.bV ^ a.aT;
        a.l = a.aT ^ a.l;
        a.an = a.an & ~a.ak;
        a.an = a.bY ^ a.an;
        a.F = a.an ^ a.F;
        // With an = F | ad the derived masks reduce to aT = F & ~ad, bV = F & ad, bL = ad & ~F, az
        // = F & ~ad, bG = F ^ ad and bM = ad & ~F, so aT equals az and bL equals bM until later
        // steps rewrite them. Example: F=1, ad=0 gives aT = az = 1 and bL = bM = 0.
        a.an = a.F | a.ad;
        a.aT = a.an & ~a.ad;
        a.bV = a.ad & a.F;
        a.bL = a.ad & ~a.bV;
        a.az = a.F & ~a.ad;
        a.bG = a.F ^ a.ad;
        a.bM = a.ad & ~a.F;
        a.aS = a.aS & ~a.ak;
        a.aS = a.be ^ a.aS;
        a.be = a.ak | a.ci;
        a.be = a.bw ^ a.be;
        a.be = a.M & ~a.be;
        a.be = a.aJ ^ a.be;
        a.aG = a.ak | a.aG;
        a.aG = a.bF ^ a.aG;
        a.aG = a.aG ^ a.bA;
        a.bF = a.ak & ~a.a;
        a.bF = a.ch ^ a.bF;
        a.bF = a.M & a.bF;
        a.bF = a.aN ^ a.bF;
        a.bF = a.U | a.bF;
        a.bF = a.be ^ a.bF;
        a.j = a.bF ^ a.j;
        a.cd = a.cd & ~a.ak;
        a.cd = a.aD ^ a.cd;
        a.cd = a.M & ~a.cd;
        a.cd = a.ao ^ a.cd;
        a.bc = a.ak | a.bc;
        a.bc = a.bp ^ a.bc;
        a.bn = a.bc ^ a.bn;
        a.aB = a.ak & ~a.aB;
        a.aB = a.bY ^ a.aB;
        a.B = a.aB ^ a.B;
        a.aB = a.a & ~a.ak;
        a.aB = a.bN ^ a.aB;
        a.aB = a.M & ~a.aB;
        a.bO = a.bO & ~a.ak;
        a.bO = a.bR ^ a.bO;
        a.P = a.bO ^ a.P;
        // Right after P is refreshed, bO, bR, bY, bp and ao all take H & P and bN takes H & ~P; bc
        // becomes P ^ (H & ~P), which equals H | P. Example: H=1, P=0 gives bN = bc = 1 and the H
        // & P copies 0.
        a.bO = a.H & a.P;
        a.bR = a.H & a.P;
        a.bN = a.H & ~a.P;
        a.bY = a.H & a.P;
        a.bc = a.H & ~a.P;
        a.bc = a.P ^ a.bc;
        a.bp = a.H & a.P;
        a.ao = a.H & a.P;
        a.bq = a.ak | a.bq;
        a.bq = a.aO ^ a.bq;
        a.aB = a.bq ^ a.aB;
        a.aB = a.aB & ~a.U;
        a.aB = a.cd ^ a.aB;
        a.aj = a.aB ^ a.aj;
        a.aB = a.aj ^ a.F;
        a.br = a.ak | a.br;
        a.br = a.ci ^ a.br;
        a.br = a.M & ~a.br;
        a.br = a.aS ^ a.br;
        a.br = a.U | a.br;
        a.br = a.bn ^ a.br;
        a.br = a.br ^ a.ah;
        a.bo = a.bo | a.ah;
        a.bo = a.ax ^ a.bo;
        // aa is refreshed and combined with C, K, S, g and ai over the following block; its
        // intermediate results are XORed into d, f, x and r in that order.
        a.aa = a.bo ^ a.aa;
        a.bo = a.C | a.aa;
        a.bo = a.K & ~a.bo;
        a.bo = a.aa ^ a.bo;
        a.ax = a.aa & ~a.C;
        a.bn = a.aa & ~a.ax;
        a.aS = a.S | a.bn;
        a.ci = a.K & a.ax;
        a.ci = a.ax ^ a.ci;
        a.bW = a.ax ^ a.bW;
        a.bW = a.bW & ~a.S;
        a.bW = a.bt ^ a.bW;
        a.bW = a.g & a.bW;
        a.cd = a.K & a.ax;
        a.bz = a.ax ^ a.bz;
        a.bW = a.bz ^ a.bW;
        a.bW = a.bW & ~a.ai;
        a.bz = a.K & ~a.aa;
        a.aY = a.aa ^ a.aY;
        a.aY = a.aY & ~a.S;
        a.aY = a.aa ^ a.aY;
        a.aY = a.g & a.aY;
        a.aY = a.bo ^ a.aY;
        a.aY = a.ai | a.aY;
        a.bo = a.aa & ~a.S;
        a.bo = a.ci ^ a.bo;
        a.bo = a.g & a.bo;
        a.bo = a.bi ^ a.bo;
        a.bo = a.ai | a.bo;
        a.bi = a.C & ~a.aa;
        a.bq = a.K & ~a.bi;
        a.bq = a.aa ^ a.bq;
        a.bq = a.S | a.bq;
        a.bq = a.cd ^ a.bq;
        a.bq = a.g & a.bq;
        a.cd = a.K & ~a.bi;
        a.cd = a.cd & ~a.S;
        a.aO = a.bi & ~a.S;
        a.bi = a.K & a.bi;
        a.bi = a.C ^ a.bi;
        a.bi = a.bi & a.S;
        a.bi = a.g & ~a.bi;
        a.aD = a.C & a.aa;
        a.bF = a.K & a.aD;
        a.bF = a.aa ^ a.bF;
        a.bF = a.bF & ~a.S;
        a.bF = a.ci ^ a.bF;
        a.bF = a.g & ~a.bF;
        a.aD = a.aD ^ a.K;
        a.aD = a.aD & a.S;
        a.aD = a.bt ^ a.aD;
        a.aD = a.g & a.aD;
        a.bt = a.C ^ a.aa;
        a.ci = a.K & ~a.bt;
        a.ci = a.bn ^ a.ci;
        a.aS = a.ci ^ a.aS;
        a.aD = a.aS ^ a.aD;
        a.aS = a.bt ^ a.K;
        a.ci = a.aS ^ a.S;
        a.bi = a.ci ^ a.bi;
        a.aY = a.bi ^ a.aY;
        a.d = a.aY ^ a.d;
        // bc, which holds H | P, keeps only the bits where the new d is 0.
        a.bc = a.bc & ~a.d;
        a.aY = a.d & a.H;
        a.bz = a.bt ^ a.bz;
        a.cd = a.bz ^ a.cd;
        a.bF = a.cd ^ a.bF;
        a.bo = a.bF ^ a.bo;
        a.f = a.bo ^ a.f;
        // From the new f and Z: bo = f ^ Z, bF = f | Z, cd and bz both equal f & ~Z, bi = f & Z,
        // and ci = Z & ~bi equals Z & ~f. Example: f=1, Z=0 gives bo = bF = cd = bz = 1 and bi =
        // ci = 0.
        a.bo = a.f ^ a.Z;
        a.bF = a.f | a.Z;
        a.cd = a.bF & ~a.Z;
        a.bz = a.f & ~a.Z;
        a.bi = a.Z & a.f;
        a.ci = a.Z & ~a.bi;
        a.bn = a.K & a.bt;
        a.bn = a.ax ^ a.bn;
        a.aO = a.bn ^ a.aO;
        a.bn = a.g & a.aO;
        a.bn = a.aO ^ a.bn;
        a.bn = a.ai | a.bn;
        a.bn = a.aD ^ a.bn;
        a.x = a.bn ^ a.x;
        // aB, set to aj ^ F above, is cleared wherever the new x has a 1 bit.
        a.aB = a.aB & ~a.x;
        a.bn = a.K & ~a.bt;
        a.bn = a.bt ^ a.bn;
        a.bn = a.S | a.bn;
        a.bn = a.aS ^ a.bn;
        a.bq = a.bn ^ a.bq;
        a.bW = a.bq ^ a.bW;
        a.r = a.bW ^ a.r;
        a.bx = a.L & ~a.bx;
        a.bx = a.aE ^ a.bx;
        a.bv = a.bx ^ a.bv;
        // e is refreshed; the block that follows builds masks from e, A, Q and ag (for example bX
        // = A & e and bv = e & ~bX, which equals e & ~A) and feeds them into al, ab, J and X.
        a.e = a.bv ^ a.e;
        a.bT = a.e | a.bT;
        a.bT = a.bX ^ a.bT;
        a.bT = a.m & ~a.bT;
        a.bX = a.A & a.e;
        a.bv = a.e & ~a.bX;
        a.bx = a.Q | a.bv;
        a.bx = a.bX ^ a.bx;
        a.aE = a.ag | a.bx;
        a.bW = a.ag | a.bv;
        a.av = a.bv ^ a.av;
        a.bv = a.bv ^ a.Q;
        a.bq = a.Q | a.bX;
        a.bq = a.e ^ a.bq;
        a.aV = a.bX ^ a.aV;
        a.aV = a.ag | a.aV;
        a.aV = a.bq ^ a.aV;
        a.bq = a.Q | a.bX;
        a.bq = a.bX ^ a.bq;
        a.bq = a.ag | a.bq;
        a.bn = a.Q | a.bX;
        a.aS = a.aX & a.e;
        a.aS = a.cc ^ a.aS;
        a.aS = a.m & ~a.aS;
        a.bt = a.e & ~a.Q;
        a.aD = a.ag | a.bt;
        a.aD = a.bv ^ a.aD;
        a.aX = a.aX & ~a.e;
        a.aX = a.bH ^ a.aX;
        a.bT = a.aX ^ a.bT;
        a.cc = a.e | a.cc;
        a.cc = a.bm ^ a.cc;
        a.bm = a.A & ~a.e;
        a.aZ = a.e | a.aZ;
        a.aZ = a.bQ ^ a.aZ;
        a.aS = a.aZ ^ a.aS;
        a.bE = a.bE & a.e;
        a.bE = a.bH ^ a.bE;
        a.bH = a.A ^ a.e;
        a.bn = a.bH ^ a.bn;
        a.bn = a.bn & ~a.ag;
        a.aZ = a.bH & ~a.Q;
        a.aX = a.Q | a.bH;
        a.aX = a.bm ^ a.aX;
        a.au = a.aX ^ a.au;
        a.aX = a.bH & ~a.Q;
        a.aX = a.A ^ a.aX;
        a.aU = a.aU & ~a.e;
        a.aU = a.bQ ^ a.aU;
        a.aU = a.m & a.aU;
        a.aU = a.cc ^ a.aU;
        a.cc = a.ag & ~a.aU;
        a.cc = a.bT ^ a.cc;
        a.al = a.cc ^ a.al;
        a.aU = a.aU & ~a.ag;
        a.aU = a.bT ^ a.aU;
        a.ab = a.aU ^ a.ab;
        // aU and bT are both ab | D; cc = D ^ (ab | D) reduces to ab & ~D, and bQ = D ^ ab.
        // Example: ab=1, D=0 gives cc = bQ = 1; ab=1, D=1 gives cc = bQ = 0.
        a.aU = a.ab | a.D;
        a.bT = a.ab | a.D;
        a.cc = a.ab | a.D;
        a.cc = a.D ^ a.cc;
        a.bQ = a.D ^ a.ab;
        a.aW = a.aW & ~a.e;
        a.aW = a.cg ^ a.aW;
        a.aW = a.m & a.aW;
        a.aW = a.bE ^ a.aW;
        a.bE = a.ag | a.aW;
        a.bE = a.aS ^ a.bE;
        a.J = a.bE ^ a.J;
        // From the new J and d: bE = d & ~J, so cg = d & ~bE equals d & J, the same as bm; bv = J
        // & ~d, aO = d | bv equals d | J, aN = J ^ d, ch = J | d, and aJ and bw both equal l & ~(J
        // | d).
        a.bE = a.d & ~a.J;
        a.cg = a.d & ~a.bE;
        a.bm = a.J & a.d;
        a.bv = a.J & ~a.d;
        a.aO = a.d | a.bv;
        a.ax = a.bv & a.l;
        a.be = a.bv & a.l;
        a.aN = a.J ^ a.d;
        a.ch = a.J | a.d;
        a.aJ = a.l & ~a.ch;
        a.bw = a.l & ~a.ch;
        a.cf = a.ch & a.l;
        a.aW = a.aW & a.ag;
        a.aW = a.aS ^ a.aW;
        a.X = a.aW ^ a.X;
        a.aW = a.e & ~a.Q;
        a.aW = a.bH ^ a.aW;
        a.bq = a.aW ^ a.bq;
        a.aW = a.e & ~a.A;
        a.aS = a.aW & ~a.Q;
        a.aS = a.bX ^ a.aS;
        a.bZ = a.aW & ~a.Q;
        a.bZ = a.aW ^ a.bZ;
        a.bn = a.bZ ^ a.bn;
        a.aW = a.aW & ~a.Q;
        a.aW = a.bH ^ a.aW;
        a.aE = a.aW ^ a.aE;
        a.aW = a.e & ~a.Q;
        a.aW = a.bX ^ a.aW;
        a.aW = a.aW & ~a.ag;
        // bX is reused for e | A here; its earlier value A & e has already been consumed above, so
        // this reassignment must stay after those reads.
        a.bX = a.e | a.A;
        a.aW = a.bX ^ a.aW;
        a.bH = a.bX & ~a.Q;
        a.bH = a.bX ^ a.bH;
        a.bH = a.ag & a.bH;
        a.bH = a.bt ^ a.bH;
        a.bt = a.Q | a.bX;
        a.bt = a.bX ^ a.bt;
        a.bZ = a.ag | a.bt;
        a.bZ = a.bx ^ a.bZ;
        a.bW = a.bt ^ a.bW;
        a.bx = a.bt & a.ag;
        a.bC = a.bX & ~a.e;
        a.aH = a.bC ^ a.aH;
        a.bx = a.bC ^ a.bx;
        a.bC = a.ag | a.bC;
        a.bC = a.bt ^ a.bC;
        a.aZ = a.bX ^ a.aZ;
        a.aZ = a.ag | a.aZ;
        a.aZ = a.av ^ a.aZ;
        a.aP = a.L & ~a.aP;
        a.aP = a.aK ^ a.aP;
        a.aw = a.aP ^ a.aw;
        a.c = a.aw ^ a.c;
        a.aw = a.A & ~a.c;
        a.aw = a.c ^ a.aw;
        a.aP = a.c & ~a.O;
        a.aK = a.c ^ a.O;
        a.av = a.c & ~a.y;
        a.bX = a.av & ~a.O;
        a.bs = a.av ^ a.bs;
        a.bs = a.G & ~a.bs;
        a.av = a.c & ~a.k;
        a.bt = a.O | a.c;
        a.bI = a.y & a.c;
        a.aL = a.bI & ~a.O;
        a.bX = a.bI ^ a.bX;
        a.bX = a.G | a.bX;
        a.bt = a.bI ^ a.bt;
        a.bt = a.bt ^ a.G;
        a.bU = a.c & ~a.bI;
        a.bh = a.O | a.bU;
        a.bg = a.bh & ~a.G;
        a.bh = a.bh | a.G;
        a.aP = a.bU ^ a.aP;
        a.bd = a.bI & ~a.G;
        a.aA = a.c & ~a.G;
        a.bk = a.y & ~a.c;
        a.bl = a.bk & ~a.O;
        a.bB = a.bk & ~a.O;
        a.bB = a.c ^ a.bB;
        a.bB = a.G & a.bB;
        a.bB = a.bU ^ a.bB;
        a.aR = a.bk ^ a.aR;
        a.aR = a.aR & ~a.G;
        a.bk = a.y | a.c;
        a.bl = a.bk ^ a.bl;
        a.aA = a.bl ^ a.aA;
        a.bl = a.O | a.bk;
        a.bl = a.bI ^ a.bl;
        a.bl = a.bl | a.G;
        a.bl = a.bk ^ a.bl;
        a.bk = a.O | a.bk;
        a.bs = a.bk ^ a.bs;
        a.bd = a.bk ^ a.bd;
        a.bk = a.bk | a.G;
        a.bI = a.c & ~a.O;
        a.ar = a.bI & ~a.G;
        a.ar = a.aK ^ a.ar;
        a.aK = a.y ^ a.c;
        a.as = a.O | a.aK;
        a.as = a.as | a.G;
        a.bP = a.O | a.aK;
        a.bP = a.c ^ a.bP;
        a.as = a.bP ^ a.as;
        a.n = a.aK ^ a.n;
        a.bk = a.n ^ a.bk;
        a.n = a.aK & ~a.O;
        a.n = a.G & a.n;
        a.n = a.bI ^ a.n;
        a.ap = a.aK ^ a.ap;
        a.aR = a.ap ^ a.aR;
        a.aL = a.aK ^ a.aL;
        a.bX = a.aL ^ a.bX;
        a.aK = a.aK ^ a.O;
        a.bg = a.aK ^ a.bg;
        a.bj = a.bj & ~a.L;
        a.bj = a.bD ^ a.bj;
        a.bA = a.bj & ~a.bA;
        a.bA = a.bK ^ a.bA;
        a.bK = a.ah & a.bA;
        a.bK = a.s ^ a.bK;
        a.I = a.bK ^ a.I;
        a.aZ = a.I | a.aZ;
        a.aZ = a.aH ^ a.aZ;
        a.bC = a.bC & ~a.I;
        a.bC = a.bx ^ a.bC;
        a.bC = a.Y & ~a.bC;
        a.bx = a.A & a.I;
        a.aH = a.bx & ~a.k;
        a.bK = a.I | a.c;
        a.bj = a.bK | a.k;
        a.bD = a.bK & ~a.c;
        a.aK = a.A & ~a.bD;
        a.aL = a.A & ~a.bD;
        a.bD = a.A & ~a.bD;
        a.bD = a.c ^ a.bD;
        a.bD = a.bD & ~a.k;
        a.ap = a.A & ~a.bK;
        a.ap = a.k | a.ap;
        a.bI = a.c & a.I;
        a.aL = a.bI ^ a.aL;
        a.bP = a.aL & ~a.k;
        a.cb = a.c & ~a.bI;
        a.at = a.A & a.bI;
        a.at = a.bI ^ a.at;
        a.bj = a.at ^ a.bj;
        a.bW = a.bW & ~a.I;
        a.bW = a.aD ^ a.bW;
        a.bW = a.Y & ~a.bW;
        a.bW = a.aZ ^ a.bW;
        a.V = a.bW ^ a.V;
        a.bW = a.V & a.an;
        a.aX = a.aX & ~a.I;
        a.aX = a.bH ^ a.aX;
        a.aX = a.Y & ~a.aX;
        a.bH = a.I & ~a.c;
        a.aZ = a.A & a.bH;
        a.aZ = a.bI ^ a.aZ;
        a.aH = a.aZ ^ a.aH;
        a.aH = a.aI & a.aH;
        a.aH = a.bj ^ a.aH;
        a.aH = a.aH & ~a.bb;
        a.aZ = a.aI & a.aZ;
        a.bj = a.A & a.bH;
        a.bj = a.bK ^ a.bj;
        a.bj = a.bj | a.k;
        a.bj = a.aw ^ a.bj;
        a.bj = a.aI & ~a.bj;
        a.aS = a.I | a.aS;
        a.aS = a.bq ^ a.aS;
        a.aX = a.aS ^ a.aX;
        a.v = a.aX ^ a.v;
        // aX = f ^ v, after which aS and aX both become D & ~(f ^ v); bq = f ^ (v & ~f), which
        // equals f | v.
        a.aX = a.f ^ a.v;
        a.aS = a.D & ~a.aX;
        a.aX = a.D & ~a.aX;
        a.bq = a.v & ~a.f;
        a.bq = a.f ^ a.bq;
        a.aw = a.A & ~a.I;
        a.aw = a.bI ^ a.aw;
        a.bP = a.aw ^ a.bP;
        a.bP = a.aI & ~a.bP;
        a.aw = a.A & ~a.I;
        a.aw = a.c ^ a.aw;
        a.aw = a.aw & ~a.k;
        a.aw = a.aL ^ a.aw;
        a.aw = a.aI & a.aw;
        a.aL = a.c & ~a.I;
        a.bI = a.A & a.aL;
        a.bI = a.I ^ a.bI;
        a.bI = a.bI | a.k;
        a.bK = a.aL ^ a.A;
        a.aD = a.k & a.bK;
        a.aD = a.bx ^ a.aD;
        a.aD = a.aI & a.aD;
        a.bx = a.bK & ~a.k;
        a.av = a.bK ^ a.av;
        a.aw = a.av ^ a.aw;
        a.aw = a.aw & ~a.bb;
        a.aL = a.A & a.aL;
        a.bI = a.aL ^ a.bI;
        a.bI = a.aI & a.bI;
        a.aL = a.I ^ a.c;
        a.av = a.A & ~a.aL;
        a.av = a.bH ^ a.av;
        a.av = a.k & a.av;
        a.av = a.at ^ a.av;
        a.av = a.aI & ~a.av;
        a.bx = a.aL ^ a.bx;
        a.aD = a.bx ^ a.aD;
        a.aD = a.aD | a.bb;
        a.bx = a.aL ^ a.k;
        a.bP = a.bx ^ a.bP;
        a.aw = a.bP ^ a.aw;
        // N is refreshed and, with F, V, al, aj and x, drives a long run of masks; aw, bP, at, am,
        // aC, aT, bH and bM are each reassigned more than once here, so every read sees the
        // assignment most recently before it.
        a.N = a.aw ^ a.N;
        a.aw = a.N | a.F;
        a.aw = a.aw & ~a.V;
        a.bP = a.F & ~a.N;
        a.bW = a.bP ^ a.bW;
        a.bW = a.al & ~a.bW;
        a.bP = a.N | a.F;
        a.bP = a.an ^ a.bP;
        a.bx = a.bP & a.V;
        a.bP = a.bP & a.V;
        a.at = a.N | a.F;
        a.at = a.bV ^ a.at;
        a.bH = a.V & ~a.at;
        a.bG = a.N | a.bG;
        a.bG = a.F ^ a.bG;
        a.by = a.aj & ~a.N;
        a.by = a.aj ^ a.by;
        a.ce = a.by & ~a.F;
        a.aQ = a.by & ~a.x;
        a.aq = a.an & ~a.N;
        a.aq = a.aT ^ a.aq;
        a.bP = a.aq ^ a.bP;
        a.bP = a.al & ~a.bP;
        a.aq = a.N | a.aj;
        a.aq = a.aj ^ a.aq;
        a.ay = a.aq & a.F;
        a.aq = a.aq & a.F;
        a.am = a.N | a.bL;
        a.aC = a.V | a.am;
        a.aC = a.at ^ a.aC;
        a.bW = a.aC ^ a.bW;
        a.bx = a.am ^ a.bx;
        a.bx = a.al & ~a.bx;
        a.bL = a.N | a.bL;
        a.bL = a.an ^ a.bL;
        a.bH = a.bL ^ a.bH;
        a.am = a.F & ~a.N;
        a.am = a.bM ^ a.am;
        a.am = a.am & ~a.V;
        a.am = a.bL ^ a.am;
        a.am = a.al & a.am;
        a.aC = a.az & ~a.N;
        a.aC = a.ad ^ a.aC;
        a.aw = a.aC ^ a.aw;
        a.bP = a.aw ^ a.bP;
        a.aw = a.az & ~a.N;
        a.at = a.N | a.aj;
        a.at = a.F & ~a.at;
        a.at = a.x | a.at;
        a.bu = a.N | a.an;
        a.ae = a.N | a.aT;
        a.ae = a.bV ^ a.ae;
        a.ae = a.V & ~a.ae;
        a.ae = a.bu ^ a.ae;
        a.am = a.ae ^ a.am;
        a.an = a.an ^ a.N;
        a.an = a.an & a.V;
        a.ae = a.N | a.aT;
        a.ae = a.aT ^ a.ae;
        a.an = a.ae ^ a.an;
        a.an = a.al & a.an;
        a.bu = a.ae & ~a.V;
        a.bu = a.bL ^ a.bu;
        a.bx = a.bu ^ a.bx;
        a.az = a.az & ~a.N;
        a.az = a.bV ^ a.az;
        a.bV = a.V & ~a.az;
        a.bV = a.bG ^ a.bV;
        a.bG = a.N | a.ad;
        a.bG = a.V & ~a.bG;
        a.bG = a.aC ^ a.bG;
        a.an = a.bG ^ a.an;
        a.bG = a.N | a.aj;
        a.aC = a.V & ~a.N;
        a.aC = a.aw ^ a.aC;
        a.aC = a.al & ~a.aC;
        a.aC = a.bV ^ a.aC;
        a.bV = a.aj ^ a.N;
        a.ce = a.bV ^ a.ce;
        a.ce = a.x | a.ce;
        a.aT = a.aT ^ a.N;
        a.aT = a.aT & a.V;
        a.aT = a.ae ^ a.aT;
        a.aT = a.al & ~a.aT;
        a.aT = a.bH ^ a.aT;
        a.bH = a.bM ^ a.N;
        a.bH = a.V & ~a.bH;
        a.bH = a.az ^ a.bH;
        a.bH = a.al & a.bH;
        a.bM = a.bM & ~a.N;
        a.bM = a.F ^ a.bM;
        a.bM = a.V & ~a.bM;
        a.bH = a.bM ^ a.bH;
        a.bM = a.aj & ~a.N;
        a.bM = a.F | a.bM;
        a.bM = a.bV ^ a.bM;
        a.bM = a.x | a.bM;
        a.aK = a.aL ^ a.aK;
        a.ap = a.aK ^ a.ap;
        a.bj = a.ap ^ a.bj;
        a.ap = a.k & a.aL;
        a.ap = a.bK ^ a.ap;
        a.bI = a.ap ^ a.bI;
        a.aD = a.bI ^ a.aD;
        // R is refreshed; the block that follows combines it with f, Z, bF, bi, cd, br, J and B,
        // and its results are XORed into U, g and u.
        a.R = a.aD ^ a.R;
        a.aD = a.bF & ~a.R;
        a.bI = a.bF & ~a.R;
        a.bI = a.cd ^ a.bI;
        a.ap = a.br & a.bI;
        a.bK = a.bi & ~a.R;
        a.bK = a.br & a.bK;
        a.aK = a.bz & ~a.R;
        a.aK = a.ci ^ a.aK;
        a.aK = a.J & ~a.aK;
        a.az = a.R | a.f;
        a.az = a.Z ^ a.az;
        a.az = a.br & a.az;
        a.ae = a.f & ~a.R;
        a.ae = a.Z ^ a.ae;
        a.aw = a.f & ~a.R;
        a.aw = a.bF ^ a.aw;
        a.aw = a.br & a.aw;
        a.bu = a.f & ~a.R;
        a.bu = a.cd ^ a.bu;
        a.aw = a.bu ^ a.aw;
        a.aw = a.J & ~a.aw;
        a.bu = a.R | a.bi;
        a.bL = a.br & ~a.bu;
        a.ba = a.bz ^ a.R;
        a.bK = a.ba ^ a.bK;
        a.ba = a.bF & ~a.R;
        a.ba = a.f ^ a.ba;
        a.ba = a.ba | a.br;
        a.ba = a.ae ^ a.ba;
        a.bJ = a.bo ^ a.R;
        a.bJ = a.br & a.bJ;
        a.bJ = a.aD ^ a.bJ;
        a.bJ = a.J & ~a.bJ;
        a.bJ = a.ba ^ a.bJ;
        a.ba = a.R | a.bo;
        a.ba = a.br & a.ba;
        a.ba = a.bI ^ a.ba;
        a.aK = a.ba ^ a.aK;
        a.ba = a.f & ~a.R;
        a.ba = a.bo ^ a.ba;
        a.ba = a.br & ~a.ba;
        a.bz = a.bz & ~a.R;
        a.bz = a.bF ^ a.bz;
        a.bF = a.R | a.f;
        a.bF = a.bi ^ a.bF;
        a.bF = a.bF | a.br;
        a.bF = a.bu ^ a.bF;
        a.bF = a.J & a.bF;
        a.bF = a.bK ^ a.bF;
        a.bF = a.B & ~a.bF;
        a.cd = a.R | a.cd;
        a.cd = a.bi ^ a.cd;
        a.ap = a.cd ^ a.ap;
        a.cd = a.ci ^ a.R;
        a.bK = a.br & a.cd;
        a.bK = a.ae ^ a.bK;
        a.ae = a.cd ^ a.br;
        a.aw = a.ae ^ a.aw;
        a.bF = a.aw ^ a.bF;
        a.bF = a.bF ^ a.aI;
        a.cd = a.br & ~a.cd;
        a.cd = a.bz ^ a.cd;
        a.cd = a.J & a.cd;
        a.cd = a.ci ^ a.cd;
        a.cd = a.B & ~a.cd;
        a.ci = a.f & ~a.R;
        a.ci = a.f ^ a.ci;
        a.ba = a.ci ^ a.ba;
        a.ba = a.J & ~a.ba;
        a.ba = a.ap ^ a.ba;
        a.cd = a.ba ^ a.cd;
        a.U = a.cd ^ a.U;
        a.cd = a.R | a.Z;
        a.cd = a.bi ^ a.cd;
        a.az = a.cd ^ a.az;
        a.az = a.J & ~a.az;
        a.az = a.bK ^ a.az;
        a.az = a.az & a.B;
        a.az = a.bJ ^ a.az;
        // No statement after this one reads g or, below, u, so their new values are only left in
        // the object; the reads of g near the start of the method used its value from before this
        // call.
        a.g = a.az ^ a.g;
        a.az = a.R | a.f;
        a.bL = a.az ^ a.bL;
        a.bo = a.bo & ~a.R;
        a.bo = a.J & a.bo;
        a.bo = a.bL ^ a.bo;
        a.bo = a.B & a.bo;
        a.bo = a.aK ^ a.bo;
        a.u = a.bo ^ a.u;
        a.aL = a.A & a.aL;
        a.aL = a.cb ^ a.aL;
        a.aZ = a.aL ^ a.aZ;
        a.aZ = a.bb | a.aZ;
        a.aZ = a.bj ^ a.aZ;
        a.T = a.aZ ^ a.T;
        // After T is refreshed, aZ = T | D, bj = D ^ (ab | aZ), aL = T ^ (ab | T), which equals ab
        // & ~T, and cb = T & ~ab. Example: T=0, ab=1 gives aL = 1 and cb = 0. None of these four
        // is read again in this method.
        a.aZ = a.T | a.D;
        a.bj = a.ab | a.aZ;
        a.bj = a.D ^ a.bj;
        a.aL = a.ab | a.T;
        a.aL = a.T ^ a.aL;
        a.cb = a.T & ~a.ab;
    }
}
