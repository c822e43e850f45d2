expected RRM3_1.rsh, written by SohTestData
expected RRM3_1.rsh, written by SohTestData
expected RRM3_1.rsh, written by SohTestData
1030572600,2002-08-28 22:10:00,12.75,-8.5,231.125
1030573200,2002-08-28 22:20:00,13.8125,41.0625,-0.0039
1030573800,2002-08-28 22:30:00,0.0,-40.25,10000.0
