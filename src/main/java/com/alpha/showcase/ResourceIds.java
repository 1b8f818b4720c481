package com.alpha.showcase;

/**
 * Holds integer ids as public static fields that are not final, so none is a compile-time
 * constant. They cannot be used as switch case labels, each read goes to the field at run time,
 * and any code can reassign one. The class is abstract and declares nothing but these fields, so
 * it is only read through static access.
 */
public abstract class ResourceIds {
  /**
   * Each field name is its value written in hex: 0x7f130041 = 0x7f130000 + 0x41 = 2131951616 + 65
   * = 2131951681. Keep name and value in agreement when adding or editing a field, because the
   * compiler does not catch a mismatched pair.
   */
  public static int id_7f130041 = 2131951681;
  /**
   * Fields are not declared in numeric order. They run as interleaved columns (0x041, 0x0b2,
   * 0x13b, 0x25b, 0x2a9, 0x2f4, then the next row), so find a field by its name or value, not by
   * its position.
   */
  public static int id_7f1300b2 = 2131951794;
  public static int id_7f13013b = 2131951931;
  /**
   * Same rule at a larger offset: 0x25b = 603, so 2131951616 + 603 = 2131952219.
   */
  public static int id_7f13025b = 2131952219;
  public static int id_7f1302a9 = 2131952297;
  public static int id_7f1302f4 = 2131952372;
  public static int id_7f130042 = 2131951682;
  public static int id_7f1300b3 = 2131951795;
  public static int id_7f13013c = 2131951932;
  public static int id_7f13025c = 2131952220;
  public static int id_7f1302aa = 2131952298;
  public static int id_7f1302f5 = 2131952373;
  public static int id_7f130048 = 2131951688;
  public static int id_7f1300b7 = 2131951799;
  public static int id_7f13013d = 2131951933;
  public static int id_7f13025d = 2131952221;
  public static int id_7f1302ab = 2131952299;
  public static int id_7f1302f6 = 2131952374;
  public static int id_7f130049 = 2131951689;
  public static int id_7f1300b8 = 2131951800;
  public static int id_7f13013e = 2131951934;
  public static int id_7f13025f = 2131952223;
  public static int id_7f1302ac = 2131952300;
  public static int id_7f1302f7 = 2131952375;
  public static int id_7f130053 = 2131951699;
  public static int id_7f1300ba = 2131951802;
  public static int id_7f13013f = 2131951935;
  public static int id_7f130260 = 2131952224;
  public static int id_7f1302ad = 2131952301;
  public static int id_7f1302f8 = 2131952376;
  public static int id_7f130054 = 2131951700;
  public static int id_7f1300bc = 2131951804;
  public static int id_7f130140 = 2131951936;
  public static int id_7f130262 = 2131952226;
  public static int id_7f1302b2 = 2131952306;
  public static int id_7f1302f9 = 2131952377;
  public static int id_7f130055 = 2131951701;
  public static int id_7f1300bd = 2131951805;
  public static int id_7f130141 = 2131951937;
  public static int id_7f130264 = 2131952228;
  public static int id_7f1302b5 = 2131952309;
  public static int id_7f1302fa = 2131952378;
  public static int id_7f13005d = 2131951709;
  public static int id_7f1300be = 2131951806;
  public static int id_7f130142 = 2131951938;
  public static int id_7f130267 = 2131952231;
  public static int id_7f1302b9 = 2131952313;
  public static int id_7f1302fd = 2131952381;
  public static int id_7f13005f = 2131951711;
  public static int id_7f1300c2 = 2131951810;
  public static int id_7f130143 = 2131951939;
  public static int id_7f130268 = 2131952232;
  public static int id_7f1302bb = 2131952315;
  public static int id_7f1302fe = 2131952382;
  public static int id_7f130065 = 2131951717;
  public static int id_7f1300c3 = 2131951811;
  public static int id_7f130144 = 2131951940;
  public static int id_7f130269 = 2131952233;
  public static int id_7f1302bc = 2131952316;
  public static int id_7f1302ff = 2131952383;
  public static int id_7f130066 = 2131951718;
  public static int id_7f1300c5 = 2131951813;
  public static int id_7f130145 = 2131951941;
  public static int id_7f13026a = 2131952234;
  public static int id_7f1302bd = 2131952317;
  public static int id_7f130300 = 2131952384;
  public static int id_7f130067 = 2131951719;
  public static int id_7f1300c6 = 2131951814;
  public static int id_7f130146 = 2131951942;
  public static int id_7f13026b = 2131952235;
  public static int id_7f1302bf = 2131952319;
  public static int id_7f130302 = 2131952386;
  public static int id_7f130068 = 2131951720;
  public static int id_7f1300c7 = 2131951815;
  public static int id_7f130147 = 2131951943;
  public static int id_7f13026c = 2131952236;
  public static int id_7f1302c3 = 2131952323;
  public static int id_7f130305 = 2131952389;
  public static int id_7f130069 = 2131951721;
  public static int id_7f1300c9 = 2131951817;
  public static int id_7f130148 = 2131951944;
  public static int id_7f13026d = 2131952237;
  public static int id_7f1302c4 = 2131952324;
  public static int id_7f130306 = 2131952390;
  public static int id_7f13006b = 2131951723;
  public static int id_7f1300ca = 2131951818;
  public static int id_7f130149 = 2131951945;
  public static int id_7f13026e = 2131952238;
  public static int id_7f1302c5 = 2131952325;
  public static int id_7f130308 = 2131952392;
  public static int id_7f13006c = 2131951724;
  public static int id_7f1300cb = 2131951819;
  public static int id_7f13014a = 2131951946;
  public static int id_7f13026f = 2131952239;
  public static int id_7f1302c6 = 2131952326;
  public static int id_7f13030a = 2131952394;
  public static int id_7f13006e = 2131951726;
  /**
   * Entry numbers jump from 0x0ca to 0x104 here, a gap of 0x3a = 58 values that no field in this
   * class holds.
   */
  public static int id_7f130104 = 2131951876;
  public static int id_7f13014b = 2131951947;
  public static int id_7f130270 = 2131952240;
  public static int id_7f1302c7 = 2131952327;
  public static int id_7f13030c = 2131952396;
  public static int id_7f130071 = 2131951729;
  public static int id_7f130108 = 2131951880;
  public static int id_7f13014c = 2131951948;
  public static int id_7f130271 = 2131952241;
  public static int id_7f1302c8 = 2131952328;
  public static int id_7f13030d = 2131952397;
  public static int id_7f130072 = 2131951730;
  public static int id_7f130109 = 2131951881;
  public static int id_7f13014d = 2131951949;
  public static int id_7f130272 = 2131952242;
  public static int id_7f1302c9 = 2131952329;
  public static int id_7f13030e = 2131952398;
  public static int id_7f130087 = 2131951751;
  public static int id_7f13010a = 2131951882;
  public static int id_7f13014e = 2131951950;
  public static int id_7f13027a = 2131952250;
  public static int id_7f1302ca = 2131952330;
  public static int id_7f13030f = 2131952399;
  public static int id_7f130088 = 2131951752;
  public static int id_7f13010b = 2131951883;
  public static int id_7f13014f = 2131951951;
  public static int id_7f13027b = 2131952251;
  public static int id_7f1302cb = 2131952331;
  public static int id_7f130310 = 2131952400;
  public static int id_7f130089 = 2131951753;
  public static int id_7f13010c = 2131951884;
  public static int id_7f130150 = 2131951952;
  public static int id_7f13027c = 2131952252;
  public static int id_7f1302cc = 2131952332;
  public static int id_7f130311 = 2131952401;
  public static int id_7f13008a = 2131951754;
  public static int id_7f13010f = 2131951887;
  public static int id_7f130178 = 2131951992;
  public static int id_7f13027d = 2131952253;
  public static int id_7f1302cd = 2131952333;
  public static int id_7f130312 = 2131952402;
  public static int id_7f13008b = 2131951755;
  public static int id_7f130112 = 2131951890;
  public static int id_7f13017a = 2131951994;
  public static int id_7f13027e = 2131952254;
  public static int id_7f1302ce = 2131952334;
  public static int id_7f130314 = 2131952404;
  public static int id_7f13008c = 2131951756;
  public static int id_7f130113 = 2131951891;
  public static int id_7f13017b = 2131951995;
  public static int id_7f13027f = 2131952255;
  public static int id_7f1302cf = 2131952335;
  public static int id_7f130315 = 2131952405;
  public static int id_7f13008d = 2131951757;
  public static int id_7f130114 = 2131951892;
  public static int id_7f13017c = 2131951996;
  public static int id_7f130280 = 2131952256;
  public static int id_7f1302d0 = 2131952336;
  public static int id_7f130316 = 2131952406;
  /**
   * Lowest value in the class: 0x7f130000 = 2131951616. Every other value is this base plus the
   * last three hex digits of its name, so all of them fall between 2131951616 and 2131952414
   * inclusive.
   */
  public static int id_7f130000 = 2131951616;
  public static int id_7f130090 = 2131951760;
  public static int id_7f130115 = 2131951893;
  public static int id_7f13017d = 2131951997;
  public static int id_7f130285 = 2131952261;
  public static int id_7f1302d1 = 2131952337;
  public static int id_7f130317 = 2131952407;
  public static int id_7f130001 = 2131951617;
  public static int id_7f130092 = 2131951762;
  public static int id_7f130116 = 2131951894;
  public static int id_7f130180 = 2131952000;
  public static int id_7f130286 = 2131952262;
  public static int id_7f1302d2 = 2131952338;
  public static int id_7f130318 = 2131952408;
  public static int id_7f130002 = 2131951618;
  public static int id_7f130093 = 2131951763;
  public static int id_7f130117 = 2131951895;
  public static int id_7f1301e0 = 2131952096;
  public static int id_7f130287 = 2131952263;
  public static int id_7f1302d3 = 2131952339;
  public static int id_7f130319 = 2131952409;
  /**
   * Entry numbers jump from 0x002 to 0x01e here, so the values are not contiguous. Adding one to a
   * value can give a number no field holds, and a loop over a numeric range will hit such gaps.
   */
  public static int id_7f13001e = 2131951646;
  public static int id_7f130095 = 2131951765;
  public static int id_7f130118 = 2131951896;
  public static int id_7f1301e3 = 2131952099;
  public static int id_7f130289 = 2131952265;
  public static int id_7f1302d4 = 2131952340;
  public static int id_7f13031a = 2131952410;
  public static int id_7f130021 = 2131951649;
  public static int id_7f130099 = 2131951769;
  public static int id_7f130119 = 2131951897;
  public static int id_7f1301e4 = 2131952100;
  public static int id_7f13028a = 2131952266;
  public static int id_7f1302d5 = 2131952341;
  public static int id_7f13031b = 2131952411;
  public static int id_7f130022 = 2131951650;
  public static int id_7f13009a = 2131951770;
  public static int id_7f13011a = 2131951898;
  public static int id_7f130224 = 2131952164;
  public static int id_7f13028b = 2131952267;
  public static int id_7f1302d6 = 2131952342;
  /**
   * Highest value: 0x7f13031e = 2131951616 + 798 = 2131952414. It is below Integer.MAX_VALUE
   * (2147483647), so every value here is a positive int and plain signed comparison orders them
   * correctly.
   */
  public static int id_7f13031e = 2131952414;
  public static int id_7f130028 = 2131951656;
  public static int id_7f13009b = 2131951771;
  public static int id_7f13011b = 2131951899;
  public static int id_7f130225 = 2131952165;
  public static int id_7f13028d = 2131952269;
  public static int id_7f1302d7 = 2131952343;
  public static int id_7f130029 = 2131951657;
  public static int id_7f13009c = 2131951772;
  public static int id_7f13011c = 2131951900;
  public static int id_7f130226 = 2131952166;
  public static int id_7f13028e = 2131952270;
  public static int id_7f1302d8 = 2131952344;
  public static int id_7f13002c = 2131951660;
  public static int id_7f13009d = 2131951773;
  public static int id_7f13011d = 2131951901;
  public static int id_7f130227 = 2131952167;
  public static int id_7f130290 = 2131952272;
  public static int id_7f1302d9 = 2131952345;
  public static int id_7f13002d = 2131951661;
  public static int id_7f13009e = 2131951774;
  public static int id_7f13011e = 2131951902;
  public static int id_7f130228 = 2131952168;
  public static int id_7f130292 = 2131952274;
  public static int id_7f1302da = 2131952346;
  public static int id_7f13002e = 2131951662;
  public static int id_7f13009f = 2131951775;
  public static int id_7f13011f = 2131951903;
  public static int id_7f13022d = 2131952173;
  public static int id_7f130293 = 2131952275;
  public static int id_7f1302db = 2131952347;
  /**
   * No two fields share a value. While names follow the hex rule, a second field for an existing
   * value would redeclare the same name and fail to compile.
   */
  public static int id_7f130030 = 2131951664;
  public static int id_7f1300a1 = 2131951777;
  public static int id_7f130120 = 2131951904;
  public static int id_7f13023e = 2131952190;
  public static int id_7f130294 = 2131952276;
  public static int id_7f1302dc = 2131952348;
  public static int id_7f130031 = 2131951665;
  public static int id_7f1300a2 = 2131951778;
  public static int id_7f130121 = 2131951905;
  public static int id_7f130240 = 2131952192;
  public static int id_7f130295 = 2131952277;
  public static int id_7f1302dd = 2131952349;
  public static int id_7f130032 = 2131951666;
  public static int id_7f1300a3 = 2131951779;
  public static int id_7f130129 = 2131951913;
  public static int id_7f130242 = 2131952194;
  public static int id_7f130296 = 2131952278;
  public static int id_7f1302de = 2131952350;
  public static int id_7f130033 = 2131951667;
  public static int id_7f1300a4 = 2131951780;
  public static int id_7f13012a = 2131951914;
  public static int id_7f130243 = 2131952195;
  public static int id_7f130297 = 2131952279;
  public static int id_7f1302df = 2131952351;
  public static int id_7f130034 = 2131951668;
  public static int id_7f1300a5 = 2131951781;
  public static int id_7f13012b = 2131951915;
  public static int id_7f130244 = 2131952196;
  public static int id_7f13029a = 2131952282;
  public static int id_7f1302e0 = 2131952352;
  public static int id_7f130035 = 2131951669;
  public static int id_7f1300a7 = 2131951783;
  public static int id_7f13012f = 2131951919;
  public static int id_7f130245 = 2131952197;
  public static int id_7f13029d = 2131952285;
  public static int id_7f1302e1 = 2131952353;
  public static int id_7f130037 = 2131951671;
  public static int id_7f1300a8 = 2131951784;
  public static int id_7f130130 = 2131951920;
  public static int id_7f130246 = 2131952198;
  public static int id_7f13029e = 2131952286;
  public static int id_7f1302e2 = 2131952354;
  public static int id_7f130038 = 2131951672;
  public static int id_7f1300a9 = 2131951785;
  public static int id_7f130131 = 2131951921;
  public static int id_7f130247 = 2131952199;
  public static int id_7f13029f = 2131952287;
  public static int id_7f1302e9 = 2131952361;
  public static int id_7f130039 = 2131951673;
  public static int id_7f1300aa = 2131951786;
  public static int id_7f130134 = 2131951924;
  public static int id_7f130248 = 2131952200;
  public static int id_7f1302a2 = 2131952290;
  public static int id_7f1302ea = 2131952362;
  public static int id_7f13003a = 2131951674;
  public static int id_7f1300ab = 2131951787;
  public static int id_7f130135 = 2131951925;
  public static int id_7f13024a = 2131952202;
  public static int id_7f1302a3 = 2131952291;
  public static int id_7f1302eb = 2131952363;
  public static int id_7f13003c = 2131951676;
  public static int id_7f1300ac = 2131951788;
  public static int id_7f130136 = 2131951926;
  public static int id_7f13024b = 2131952203;
  public static int id_7f1302a4 = 2131952292;
  public static int id_7f1302ee = 2131952366;
  public static int id_7f13003d = 2131951677;
  public static int id_7f1300ae = 2131951790;
  public static int id_7f130137 = 2131951927;
  public static int id_7f130257 = 2131952215;
  public static int id_7f1302a5 = 2131952293;
  public static int id_7f1302ef = 2131952367;
  public static int id_7f13003e = 2131951678;
  public static int id_7f1300af = 2131951791;
  public static int id_7f130138 = 2131951928;
  public static int id_7f130258 = 2131952216;
  public static int id_7f1302a6 = 2131952294;
  public static int id_7f1302f0 = 2131952368;
  public static int id_7f13003f = 2131951679;
  public static int id_7f1300b0 = 2131951792;
  public static int id_7f130139 = 2131951929;
  public static int id_7f130259 = 2131952217;
  public static int id_7f1302a7 = 2131952295;
  public static int id_7f1302f2 = 2131952370;
  /**
   * Neighbouring entries differ by exactly one: id_7f130040 is 2131951680 and id_7f130041 is
   * 2131951681, even though they are declared far apart in the file.
   */
  public static int id_7f130040 = 2131951680;
  public static int id_7f1300b1 = 2131951793;
  public static int id_7f13013a = 2131951930;
  public static int id_7f13025a = 2131952218;
  public static int id_7f1302a8 = 2131952296;
  public static int id_7f1302f3 = 2131952371;
}
